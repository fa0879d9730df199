package net.minecraft.client;

/** Stand-in for Minecraft's Options: only whether the GUI is hidden (F1). */
public class Options {
    public boolean f_92062_;
}
