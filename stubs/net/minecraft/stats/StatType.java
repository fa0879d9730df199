package net.minecraft.stats;

/** Stand-in for Minecraft's StatType: a kind of statistic kept per value (per item, say). */
public class StatType<T> {
    public Stat<T> m_12902_(T value) {
        return new Stat<>(this, value);
    }
}
