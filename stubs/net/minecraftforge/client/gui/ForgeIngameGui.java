package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import iskallia.vault.client.render.InventoryHudRenderer;
import net.minecraft.client.Minecraft;

/** Stand-in for Forge's ForgeIngameGui: one HUD frame draws each overlay, then Vault Hunters' HUD modules. */
public class ForgeIngameGui {
    public void render(PoseStack pose, float partialTick) {
        OverlayRegistry.overlays().values()
                .forEach(o -> o.render(this, pose, partialTick, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT));
        InventoryHudRenderer.render(pose);
    }
}
