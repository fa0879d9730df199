package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's MenuProvider: makes a server menu and names its screen. */
public interface MenuProvider {
    AbstractContainerMenu createMenu(int id, Inventory inv, Player player);

    Component getDisplayName();
}
