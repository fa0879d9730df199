package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for Minecraft's MultiPlayerGameMode: a menu button goes to the player's open server menu. */
public class MultiPlayerGameMode {
    public void m_105208_(int containerId, int buttonId) {
        Player player = Minecraft.m_91087_().f_91074_;
        AbstractContainerMenu menu = player.containerMenu;
        // Calls the menu directly; the game sends a packet.
        if (menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.broadcastChanges();
    }
}
