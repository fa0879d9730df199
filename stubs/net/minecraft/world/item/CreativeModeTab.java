package net.minecraft.world.item;

/** Stand-in for Minecraft's CreativeModeTab: only the Miscellaneous tab. */
public class CreativeModeTab {
    public static final CreativeModeTab f_40756_ = new CreativeModeTab();
}
