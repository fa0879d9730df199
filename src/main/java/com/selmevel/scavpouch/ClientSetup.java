package com.selmevel.scavpouch;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Registers the screen-factory and HUD overlay on the client. */
final class ClientSetup {

    private ClientSetup() {}

    static void onClientSetup(final FMLClientSetupEvent event) {
        // Screen and overlay registration is queued to the main thread instead of running on the
        // parallel setup thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ScavPouchMod.POUCH_MENU.get(),
                    (menu, inv, title) -> new PouchScreen(menu, inv, title));
            // The standalone overlay is always registered; it's expected to draw only when the
            // Vault HUD isn't drawing the panel.
            OverlayRegistry.registerOverlayTop("Scav Pouch", PouchHud::renderStandalone);
        });

        // The client tick flushes pending config saves and keeps the panel registered with
        // Vault Hunters' HUD.
        MinecraftForge.EVENT_BUS.addListener(ClientSetup::onClientTick);
    }

    private static void onClientTick(final TickEvent.ClientTickEvent event) {
        // Runs once per tick, at the end phase; otherwise both phases would run the work.
        if (event.phase != TickEvent.Phase.END) return;
        ClientConfig.saveIfDirty();
        HudBridge.tick();
    }
}
