package net.minecraft.world.inventory;

/** Stand-in for Minecraft's DataSlot: an int a menu keeps in step with its client twin. */
public abstract class DataSlot {
    public abstract int m_6501_();

    public abstract void m_6422_(int value);
}
