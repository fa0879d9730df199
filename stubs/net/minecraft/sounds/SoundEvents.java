package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvents: the three sounds the mod plays. */
public final class SoundEvents {
    public static final SoundEvent f_12209_ = new SoundEvent(new ResourceLocation("stand_in", "f_12209_"));
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("stand_in", "f_12275_"));
    public static final SoundEvent f_144243_ = new SoundEvent(new ResourceLocation("stand_in", "f_144243_"));

    private SoundEvents() {}
}
