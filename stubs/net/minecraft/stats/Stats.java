package net.minecraft.stats;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's Stats: only ITEM_PICKED_UP. */
public final class Stats {
    public static final StatType<Item> f_12984_ = new StatType<>();

    private Stats() {}
}
