package com.selmevel.scavpouch;

import com.mojang.logging.LogUtils;

import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.InventoryHudModule;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

/**
 * The panel rendered by Vault Hunters' own HUD system, so it can be moved and resized in VH's
 * HUD editor like any other element.
 *
 * If anything here fails, we log it once and hand off to the standalone renderer, so the HUD
 * still shows up; it just can't be moved.
 */
final class HudBridge {

    private static final Logger LOG = LogUtils.getLogger();

    private static PouchHudModule module;

    /** True once we've put the panel in VH's HUD; false until then and after it's removed. */
    private static boolean active;
    /** Set by {@link #fail} (and never cleared): go back to drawing the panel ourselves. */
    private static boolean failed;

    private HudBridge() {}

    /**
     * True when the panel should be drawn by VH's HUD system (where it can be moved in the
     * editor) rather than on its own.
     */
    static boolean isActive() {
        // Only true when the module was added, nothing has failed, and the option is still on.
        return active && !failed && ClientConfig.VAULT_HUD_INTEGRATION.get();
    }

    /**
     * Puts the panel in Vault Hunters' HUD once a player is in a world, and takes it back out
     * whenever the integration is turned off in the config.
     */
    static void tick() {
        // After a failure the bridge stays off until restart; the standalone panel is used
        // instead.
        if (failed) return;
        if (!ClientConfig.VAULT_HUD_INTEGRATION.get()) {
            // Turning the option off removes the module; turning it back on adds it again on a
            // later tick.
            if (active) remove();
            return;
        }

        // Wait until a player is in a world.
        if (Minecraft.m_91087_().f_91074_ == null) return;

        try {
            // The same module instance is reused, so contains() matches it and it is never added
            // twice.
            if (module == null) module = new PouchHudModule();
            List<InventoryHudModule> registry = InventoryHudRenderer.getModules();
            if (!registry.contains(module)) registry.add(module);
            active = true;
        } catch (Throwable t) {
            fail("hooking into the Vault Hunters HUD", t);
        }
    }

    /** Logs once, then gives up on the VH HUD — {@link PouchHud#renderStandalone} takes over. */
    static void fail(String what, Throwable t) {
        // Warns only on the first failure; later calls just make sure the module is removed.
        if (!failed) {
            LOG.warn("[Scav Pouch] Problem {}; leaving the Vault HUD alone and drawing the panel on its own.", what, t);
        }
        failed = true;
        remove();
    }

    private static void remove() {
        active = false;
        try {
            // If module was never created this removes null, which is harmless for a list.
            InventoryHudRenderer.getModules().remove(module);
        } catch (Throwable ignored) {
            // Best effort.
        }
    }
}
