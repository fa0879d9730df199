package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Stand-in for Forge's ModLoadingContext: the mod being loaded, and its configs. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void setActiveModId(String modId) {
        this.activeModId = modId;
    }

    /** Ties the spec to config/MODID-TYPE.toml, reading it when it is there. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Loads at once; Forge reads config files later, and server configs from each world's
        // serverconfig folder.
        spec.load(Path.of("config", activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
