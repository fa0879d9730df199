/*
 * Checks what ScavPouchExample.load() leaves registered: the pouch item and its menu type, both
 * under scavpouch:scav_pouch, the screen factory, the Scav Pouch overlay and the client config
 * file. It then checks that game-bus events reach the altar handler and the chest-loot sweep.
 */
package com.selmevel.scavpouch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod as Forge loads it: what it registers, and that the game bus reaches its handlers. */
class ModLoadTest {

    @BeforeAll
    static void load() throws Exception {
        ScavPouchExample.load();
    }

    @Test
    void registersItemMenuConfigScreenAndOverlay() throws Exception {
        Item pouch = ForgeRegistries.ITEMS.getValue(new ResourceLocation("scavpouch:scav_pouch"));
        assertSame(ScavPouchMod.SCAV_POUCH.get(), pouch);
        assertEquals(1, pouch.m_41459_());
        assertSame(ScavPouchMod.POUCH_MENU.get(), ForgeRegistries.CONTAINERS.getValue(new ResourceLocation("scavpouch:scav_pouch")));
        assertTrue(MenuScreens.getScreenFactory(ScavPouchMod.POUCH_MENU.get()).isPresent());
        assertTrue(OverlayRegistry.overlays().containsKey("Scav Pouch"));
        Path file = Path.of("config", "scavpouch-client.toml");
        // Deleting first makes sure the file read back is the one this save wrote, with
        // vaultHudIntegration at its default of true.
        Files.deleteIfExists(file);
        ClientConfig.SPEC.save();
        assertTrue(Files.readString(file).contains("vaultHudIntegration = true"));
    }

    @Test
    void gameBusReachesPouchEventsAndChestLootSweep() {
        ScavPouchExample.World w = new ScavPouchExample.World();
        // Forge's post returns true when the event was cancelled, so this asserts that the mod
        // cancels the altar right-click.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(w.player, InteractionHand.MAIN_HAND, w.altarPos)));
        w.player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ScavPouchExample.LootChest(id), null));
        w.player.m_150109_().add(w.stamped("scavenger_goblet", 1));
        // Closing the chest after the stamped goblet went into the inventory sweeps it into the
        // pouch, leaving a count of 1.
        w.player.closeContainer();
        assertEquals(1, PouchContents.get(w.pouch, ScavPouchExample.scav("scavenger_goblet")).count());
    }
}
