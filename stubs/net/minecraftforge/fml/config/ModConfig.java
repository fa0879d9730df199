package net.minecraftforge.fml.config;

/** Stand-in for Forge's ModConfig: only its types. */
public final class ModConfig {
    public enum Type {
        CLIENT, COMMON, SERVER
    }

    private ModConfig() {}
}
