package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ItemRenderer: a drawn item goes to the draw log, placed by the model-view stack. */
public class ItemRenderer {
    public void m_115123_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        var matrix = RenderSystem.m_157191_().m_85850_().m_85861_();
        RenderSystem.log("item", matrix, x, y, stack.m_41720_().getRegistryName() + " x" + matrix.scaleX());
    }
}
