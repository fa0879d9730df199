package com.selmevel.scavpouch;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ClientConfig {

    public static final ForgeConfigSpec SPEC;

    // Panel toggle, position (a VH HudPosition string), size and the background toggle.
    public static final ForgeConfigSpec.BooleanValue HUD;
    public static final ForgeConfigSpec.ConfigValue<String> HUD_POS;
    public static final ForgeConfigSpec.DoubleValue HUD_SCALE;
    public static final ForgeConfigSpec.BooleanValue BACKGROUND;

    /** Show the other scav items in your pouch that no goal needs. */
    public static final ForgeConfigSpec.BooleanValue SHOW_OTHERS;

    /** Put the panel in Vault Hunters' own HUD editor (so it can be dragged and resized there). */
    public static final ForgeConfigSpec.BooleanValue VAULT_HUD_INTEGRATION;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("hud");
        // All settings live under the "hud" section; the key names here are what appear in the
        // config file.
        HUD = b.comment("Show the pouch panel during scavenger runs.").define("enabled", true);
        // An empty string means no saved position, and the default placement is used.
        HUD_POS = b.comment("Where the panel sits (VH HudPosition string, set by dragging it in "
                + "the Vault HUD editor). Blank = default.").define("position", "");
        // Panel scale, limited to 0.5 to 2.0; values outside the range are rejected by the spec.
        HUD_SCALE = b.defineInRange("size", 1.0, 0.5, 2.0);
        BACKGROUND = b.comment("Dark backing behind the panel.").define("background", true);
        SHOW_OTHERS = b.comment("Small icons of the scav items in your pouch that none of "
                + "your goals need,", "so you can see what you could hand a teammate.")
                .define("showOthers", true);
        VAULT_HUD_INTEGRATION = b.comment("Put the panel in Vault Hunters' HUD editor so it can "
                + "be dragged and resized there.", "false = draw it on its own at the saved position.")
                .define("vaultHudIntegration", true);
        b.pop();
        SPEC = b.build();
    }

    /**
     * Plain static fields with no synchronization, so markDirty and saveIfDirty should be called
     * from the same thread.
     */
    private static boolean dirty;
    private static long dirtySince;

    /** Marks the config as changed; saves are batched so a drag isn't hammering the disk. */
    static void markDirty() {
        dirty = true;
        // Every change pushes the save back, so a continuous drag saves only once it stops.
        dirtySince = System.currentTimeMillis();
    }

    /** Saves once no change has been made for 750 ms. Called from the client tick. */
    static void saveIfDirty() {
        // Example: changes at 0 ms and 500 ms save on the first tick after 1250 ms.
        if (dirty && System.currentTimeMillis() - dirtySince > 750) {
            dirty = false;
            SPEC.save();
        }
    }

    private ClientConfig() {}
}
