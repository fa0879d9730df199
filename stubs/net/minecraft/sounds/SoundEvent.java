package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvent: a named sound. */
public record SoundEvent(ResourceLocation location) {
}
