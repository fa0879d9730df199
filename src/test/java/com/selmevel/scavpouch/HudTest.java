/*
 * Tests the pouch's HUD panel by rendering a new ForgeIngameGui into RenderSystem.DRAW_LOG and
 * matching the logged draw calls. Each test starts from a new World with integration off, an empty
 * HUD_POS, the editor flag cleared and one client tick, so the panel starts standalone at its
 * standard place. Config values are static and outlive a test, so tests that change one set it
 * back. The fallback test is ordered last because what it triggers lasts for the session.
 */
package com.selmevel.scavpouch;

import static com.selmevel.scavpouch.ScavPouchExample.scav;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.client.render.HudPosition;
import iskallia.vault.client.render.InventoryHudRenderer;
import iskallia.vault.client.render.hud.module.settings.SliderSetting;
import iskallia.vault.client.render.hud.module.settings.ToggleButtonSetting;
import iskallia.vault.core.vault.ClientVaults;
import iskallia.vault.util.Alignment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.ForgeIngameGui;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The HUD panel: on its own, in the Vault Hunters HUD, its settings, and its fallbacks. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HudTest {

    /**
     * The client config file that the delayed save writes.
     */
    private static final Path FILE = Path.of("config", "scavpouch-client.toml");
    /**
     * Serializes to RIGHT,MIDDLE,-100,0, as the settings test asserts.
     */
    private static final HudPosition MOVED = HudPosition.of(Alignment.Horizontal.RIGHT, Alignment.Vertical.MIDDLE, -100, 0);
    private ScavPouchExample.World w;

    @BeforeAll
    static void load() throws Exception {
        ScavPouchExample.load();
    }

    @BeforeEach
    void world() {
        w = new ScavPouchExample.World();
        // Resets the integration flag, position and editor flag that an earlier test may have
        // left; the tick then applies the integration flag, removing any module an earlier test
        // left in the Vault Hunters HUD.
        ClientConfig.VAULT_HUD_INTEGRATION.set(false);
        ClientConfig.HUD_POS.set("");
        InventoryHudRenderer.editorOpen = false;
        ScavPouchExample.clientTick();
    }

    /**
     * Renders one new in-game GUI and returns its draw lines joined by newlines, or an empty
     * string when nothing was drawn.
     */
    private static String frame() {
        RenderSystem.DRAW_LOG.clear();
        new ForgeIngameGui().render(new PoseStack(), 0);
        return String.join("\n", RenderSystem.DRAW_LOG);
    }

    private void fill(String item, int count) {
        // Inserts items stamped with this world's vault id, as a pickup in this vault would.
        PouchContents.insert(w.pouch, w.stamped(item, count), w.vaultId);
    }

    @Test
    void standalonePanelDuringARun() {
        fill("scavenger_goblet", 2);
        fill("scavenger_earrings", 1);
        String frame = frame();
        // The standalone panel sits at x 4 and draws a background, the pouch icon and the title,
        // then one row per goal; 2 of 5 goblets is drawn in white.
        assertTrue(frame.startsWith("fill 4,81.5 to 96,158.5 #6e000000\nitem 7,83.5 scavpouch:scav_pouch x1.0\n"
                + "text 26,87.5 #ffffff \"Scav Pouch\"\nitem 8,101.5 the_vault:scavenger_goblet x1.0\ntext 28,102.5 #ffffff \"2/5\""));
        // A goal with nothing collected yet is drawn in grey.
        assertTrue(frame.contains("#aaaaaa \"0/3\""));
        // Earrings are not a goal here, so they come last among the other items, drawn at 0.75
        // scale.
        assertTrue(frame.endsWith("item 8,142.5 the_vault:scavenger_earrings x0.75"));
        fill("scavenger_goblet", 3);
        fill("scavenger_old_book", 3);
        // A met goal turns its count green, and once every goal is met the panel adds a green
        // altar prompt.
        assertTrue(frame().contains("#55ff55 \"5/5\"\n"));
        assertTrue(frame().contains("#55ff55 \"Right-click altar\""));

        // Each of these hides the panel: f_92062_ set, HUD off, or no active vault.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertEquals("", frame());
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        ClientConfig.HUD.set(false);
        assertEquals("", frame());
        ClientConfig.HUD.set(true);
        ClientVaults.setActive(null);
        assertEquals("", frame());
    }

    @Test
    void snapshotCountsThisVaultsItemsAndTheOthers() {
        fill("scavenger_goblet", 1);
        ItemStack old = new ItemStack(scav("scavenger_old_book"), 4);
        old.m_41784_().putString(PouchContents.VAULT_ID, UUID.randomUUID().toString());
        PouchContents.insert(w.pouch, old, w.vaultId);
        fill("scavenger_earrings", 1);
        PouchHud.Snapshot s = PouchHud.compute(w.player);
        // The four books carry another vault's id, so they do not count toward the book row, and
        // they are not listed among the others either; only the earrings are.
        assertEquals(1, s.rows().get(0).have());
        assertEquals(0, s.rows().get(1).have());
        assertEquals(List.of(scav("scavenger_earrings")), s.others().stream().map(ItemStack::m_41720_).toList());
        assertEquals(20 + 40 + 15 + 2, PouchHud.height(s));
        // In creative mode the other vault's four books count toward the book row.
        w.player.creative = true;
        assertEquals(4, PouchHud.compute(w.player).rows().get(1).have());

        PouchHud.Row covered = new PouchHud.Row(List.of(ItemStack.f_41583_), 8, 6);
        // The expected heights are written as sums of fixed parts; with SHOW_OTHERS off, the seven
        // other items add nothing and the height matches the one with none.
        assertEquals(20 + 20 + 12 + 2, PouchHud.height(new PouchHud.Snapshot(List.of(covered), List.of())));
        List<ItemStack> seven = Collections.nCopies(7, new ItemStack(scav("scavenger_earrings")));
        assertEquals(20 + 20 + 12 + 28 + 2, PouchHud.height(new PouchHud.Snapshot(List.of(covered), seven)));
        ClientConfig.SHOW_OTHERS.set(false);
        assertEquals(20 + 20 + 12 + 2, PouchHud.height(new PouchHud.Snapshot(List.of(covered), seven)));
        ClientConfig.SHOW_OTHERS.set(true);
    }

    @Test
    void panelJoinsTheVaultHuntersHud() {
        // Two ticks after turning integration on leave exactly one module registered.
        ClientConfig.VAULT_HUD_INTEGRATION.set(true);
        ScavPouchExample.clientTick();
        ScavPouchExample.clientTick();
        assertEquals(1, InventoryHudRenderer.getModules().size());
        ClientConfig.HUD_POS.set(MOVED.serialize());
        String frame = frame();
        // The panel draws once, inside the Vault Hunters HUD at the moved position, and not also
        // as the standalone overlay.
        assertEquals(1, frame.split("Scav Pouch").length - 1);
        assertTrue(frame.startsWith("fill 327,89 to 419,151 "));

        // Without an active vault nothing draws unless the HUD editor is open, which shows a
        // preview reading 9/14.
        ClientVaults.setActive(null);
        assertEquals("", frame());
        InventoryHudRenderer.editorOpen = true;
        assertTrue(frame().contains("\"9/14\""));

        // Turning integration off and ticking removes the module; a new World makes a vault active
        // again, and the panel draws standalone at x 4.
        ClientConfig.VAULT_HUD_INTEGRATION.set(false);
        ScavPouchExample.clientTick();
        assertTrue(InventoryHudRenderer.getModules().isEmpty());
        w = new ScavPouchExample.World();
        assertTrue(frame().startsWith("fill 4,"));
    }

    @Test
    void settingsAsTheEditorCallsThem() {
        // Calls the module's settings the way the Vault Hunters editor would.
        PouchHudModule module = new PouchHudModule();
        module.setPosition(MOVED);
        assertEquals("RIGHT,MIDDLE,-100,0", ClientConfig.HUD_POS.get());
        assertEquals(MOVED, module.getPosition());
        HudPosition standard = HudPosition.of(Alignment.Horizontal.LEFT, Alignment.Vertical.MIDDLE, 4, 0);
        // A blank or unparseable position falls back to LEFT, MIDDLE, 4, 0.
        ClientConfig.HUD_POS.set(" ");
        assertEquals(standard, module.getPosition());
        ClientConfig.HUD_POS.set("LEFT,MIDDLE,four,0");
        assertEquals(standard, module.getPosition());

        // Setting index 1 is the size slider; its value becomes the module's scale, and its label
        // shows it as a percentage.
        SliderSetting size = (SliderSetting) module.getSettings().get(1);
        size.setValue(1.5F);
        assertEquals(1.5F, module.getScale());
        assertEquals("Size 150%", size.getLabel());
        // Resetting clears the stored position and sets the scale back to 1.0.
        module.resetToDefaultPosition();
        assertEquals("", ClientConfig.HUD_POS.get());
        assertEquals(1.0F, module.getScale());
        // Each toggle reads OFF after one press and is pressed again to restore it, leaving the
        // three flags on for later tests.
        for (int i : new int[] {0, 2, 3}) {
            ToggleButtonSetting toggle = (ToggleButtonSetting) module.getSettings().get(i);
            toggle.press();
            assertEquals("OFF", toggle.getLabel());
            toggle.press();
        }
        assertTrue(ClientConfig.HUD.get() && ClientConfig.BACKGROUND.get() && ClientConfig.SHOW_OTHERS.get());
    }

    @Test
    void savesOnceNoChangeHasComeFor750ms() throws Exception {
        PouchHudModule module = new PouchHudModule();
        Files.deleteIfExists(FILE);
        // The save waits for 750 ms without a change: the second set restarts the wait, so the
        // tick 400 ms later finds nothing written, while the tick after another 400 ms, 800 ms
        // past the last change, writes the file.
        module.setPosition(MOVED);
        Thread.sleep(500);
        module.setPosition(MOVED);
        Thread.sleep(400);
        ScavPouchExample.clientTick();
        assertFalse(Files.exists(FILE));
        Thread.sleep(400);
        ScavPouchExample.clientTick();
        assertTrue(Files.readString(FILE).contains("position = \"RIGHT,MIDDLE,-100,0\""));
        // With the file deleted and no new change, a tick writes nothing.
        Files.delete(FILE);
        ScavPouchExample.clientTick();
        assertFalse(Files.exists(FILE));
    }

    /** Last: both fallbacks last for the session. */
    @Test
    @Order(Integer.MAX_VALUE)
    void failedDrawsFallBackToTheStandalonePanelThenHideIt() {
        ClientConfig.VAULT_HUD_INTEGRATION.set(true);
        ScavPouchExample.clientTick();
        // A null BACKGROUND makes each draw fail; after two failed frames the module is still in
        // the Vault Hunters HUD, the third removes it, and restoring the flag and ticking does not
        // bring it back.
        ClientConfig.BACKGROUND.set(null);
        frame();
        frame();
        assertEquals(1, InventoryHudRenderer.getModules().size());
        frame();
        assertTrue(InventoryHudRenderer.getModules().isEmpty());
        ClientConfig.BACKGROUND.set(true);
        ScavPouchExample.clientTick();
        assertTrue(InventoryHudRenderer.getModules().isEmpty());
        // The panel then draws as the standalone overlay.
        assertTrue(frame().startsWith("fill 4,"));

        // A failed standalone draw hides the panel, and it stays hidden after the flag is
        // restored.
        ClientConfig.BACKGROUND.set(null);
        assertEquals("", frame());
        ClientConfig.BACKGROUND.set(true);
        assertEquals("", frame());
    }
}
