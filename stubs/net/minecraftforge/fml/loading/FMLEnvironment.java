package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Stand-in for Forge's FMLEnvironment: which dist is running, set by whoever plays Forge. */
public final class FMLEnvironment {
    /**
     * Null until set; Forge fixes it from the launch environment.
     */
    public static Dist dist;

    private FMLEnvironment() {}
}
