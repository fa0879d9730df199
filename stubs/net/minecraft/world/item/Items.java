package net.minecraft.world.item;

/** Stand-in for Minecraft's Items: only AIR, the item of an empty stack. */
public final class Items {
    public static final Item AIR = new Item(new Item.Properties());

    private Items() {}
}
