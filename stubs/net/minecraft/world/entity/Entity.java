package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Entity: a level, a UUID, a tick count and whether it was removed. */
public class Entity {
    public Level f_19853_;
    public int f_19797_;
    private final UUID uuid;
    private boolean removed;

    public Entity(Level level, UUID uuid) {
        this.f_19853_ = level;
        this.uuid = uuid;
    }

    public UUID m_142081_() {
        return uuid;
    }

    public void m_146870_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
