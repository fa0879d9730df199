package net.minecraft.stats;

/** Stand-in for Minecraft's Stat: one statistic, of one type, about one value. */
public record Stat<T>(StatType<T> type, T value) {
}
