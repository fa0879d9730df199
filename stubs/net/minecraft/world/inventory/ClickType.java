package net.minecraft.world.inventory;

/** Stand-in for Minecraft's ClickType: the kinds of slot click the stand-in carries out. */
public enum ClickType {
    /**
     * No CLONE, THROW, QUICK_CRAFT or PICKUP_ALL, unlike Minecraft.
     */
    PICKUP, QUICK_MOVE, SWAP
}
