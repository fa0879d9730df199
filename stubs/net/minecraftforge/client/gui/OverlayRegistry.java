package net.minecraftforge.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Forge's OverlayRegistry: the HUD's overlays by name, in drawing order. */
public final class OverlayRegistry {
    private static final Map<String, IIngameOverlay> OVERLAYS = new LinkedHashMap<>();

    private OverlayRegistry() {}

    public static IIngameOverlay registerOverlayTop(String name, IIngameOverlay overlay) {
        OVERLAYS.put(name, overlay);
        return overlay;
    }

    public static Map<String, IIngameOverlay> overlays() {
        return OVERLAYS;
    }
}
