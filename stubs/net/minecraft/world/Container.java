package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Container: indexed item slots. */
public interface Container {
    ItemStack m_8020_(int index);

    void setItem(int index, ItemStack stack);
}
