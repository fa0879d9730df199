/*
 * Exercises the pouch window through PouchScreen and PouchMenu: the layout the server sends and
 * the client rebuilds, and how SpotLayout derives columns and spots from the scavenger config and
 * round-trips through bytes. It also covers mouse and slot clicks that move items between pouch,
 * cursor and inventory, the drawn frame, and the item tooltip. Each test gets a new World and
 * opens the window through the item's use method, which puts a client PouchScreen in place.
 */
package com.selmevel.scavpouch;

import static com.selmevel.scavpouch.ScavPouchExample.scav;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import iskallia.vault.config.ScavengerConfig;
import iskallia.vault.core.vault.objective.scavenger.ChestScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.CoinStacksScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.MobScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.OreScavengerTask;
import iskallia.vault.core.vault.objective.scavenger.ScavengeTask.Entry;
import iskallia.vault.init.ModConfigs;
import iskallia.vault.item.BasicScavengerItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The pouch's window, its layout, its clicks, what it draws, and the pouch's tooltip. */
class PouchWindowTest {

    private ScavPouchExample.World w;
    private Item goblet;

    @BeforeAll
    static void load() throws Exception {
        ScavPouchExample.load();
        // Fifty extra scav items, test_0 to test_49, let tests overflow the layout and fill the
        // tooltip.
        for (int i = 0; i < 50; i++) ForgeRegistries.ITEMS.register(new ResourceLocation("the_vault", "test_" + i), new BasicScavengerItem());
    }

    @BeforeEach
    void world() {
        // A new World per test also puts load()'s config back into ModConfigs.SCAVENGER, undoing
        // the layout test's changes.
        w = new ScavPouchExample.World();
        goblet = scav("scavenger_goblet");
    }

    private PouchScreen open() {
        // Uses the pouch from the main hand; the result must be CONSUME, and the client's screen
        // is then the pouch window.
        assertEquals(InteractionResult.CONSUME, ScavPouchMod.SCAV_POUCH.get().m_7203_(w.level, w.player, InteractionHand.MAIN_HAND).result());
        return (PouchScreen) Minecraft.m_91087_().screen;
    }

    private static Entry entry(String item, int colour, double multiplier, String icon) {
        // Unlike the example's helper, this takes a full item id and an icon path under the_vault
        // textures.
        return new Entry(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item))), colour, multiplier,
                icon == null ? null : new ResourceLocation("the_vault", "textures/" + icon + ".png"));
    }

    @Test
    void openingThePouchShowsTheServersLayoutAndCounts() {
        PouchContents.insert(w.pouch, w.stamped("scavenger_spider_leg", 70000), w.vaultId);
        PouchMenu client = open().getMenu();
        // The server's menu is the player's containerMenu; the client builds its own from what the
        // server sent, so they are different objects with the same layout and the 70000 count.
        PouchMenu server = (PouchMenu) w.player.containerMenu;
        assertNotSame(server, client);
        assertEquals(server.layout().toString(), client.layout().toString());
        assertEquals(70000, client.count(client.layout().indexOf(scav("scavenger_spider_leg"))));
    }

    @Test
    void layoutFollowsTheScavengerConfig() {
        // Four tasks: the ore task holds only a stick, so it adds no column, and the goblet
        // appears in both the chest and coin tasks but gets one spot, under Iron chests.
        ChestScavengerTask chest = new ChestScavengerTask(new ResourceLocation("the_vault", "textures/iron_chests.png"));
        chest.entries.put(entry("the_vault:scavenger_goblet", 0x123456, 1, null), 1.0);
        chest.entries.put(entry("the_vault:scavenger_old_book", 0xFFE800, 1, null), 1.0);
        chest.entries.put(entry("stick", 0x51AEFF, 1, null), 1.0);
        chest.entries.put(entry("the_vault:scavenger_earrings", 0x51AEFF, 1, null), 1.0);
        CoinStacksScavengerTask coins = new CoinStacksScavengerTask(new ResourceLocation("the_vault", "textures/coin_stacks.png"));
        coins.entries.put(entry("the_vault:scavenger_goblet", 0x51AEFF, 1, null), 1.0);
        coins.entries.put(entry("the_vault:scavenger_zombie_eye", 0xFF00FF, 1, null), 1.0);
        OreScavengerTask ore = new OreScavengerTask(new ResourceLocation("the_vault", "textures/vault_ore.png"));
        ore.entries.put(entry("stick", 0x51AEFF, 1, null), 1.0);
        MobScavengerTask mobs = new MobScavengerTask(new ResourceLocation("the_vault", "textures/mob.png"));
        mobs.entries.add(entry("the_vault:scavenger_spider_leg", -1, 1, "spider"));
        mobs.entries.add(entry("the_vault:scavenger_mob_green", -1, 3, "slime"));
        ModConfigs.SCAVENGER = new ScavengerConfig(List.of(chest, coins, ore, mobs));
        SpotLayout layout = SpotLayout.current();
        assertEquals("Iron chests/Common the_vault:scavenger_earrings\nIron chests/Rare the_vault:scavenger_old_book\n"
                + "Iron chests/ the_vault:scavenger_goblet\nCoin piles/Epic the_vault:scavenger_zombie_eye\n"
                + "Mobs/Slime the_vault:scavenger_mob_green\nMobs/Spider the_vault:scavenger_spider_leg\n", layout.toString());
        assertEquals(3, layout.columns().size());
        assertEquals(1, layout.spots().get(3).row());
        // current() returns the same instance while the config is unchanged.
        assertSame(layout, SpotLayout.current());

        ChestScavengerTask big = new ChestScavengerTask(new ResourceLocation("the_vault", "textures/chest.png"));
        for (int i = 0; i < 50; i++) big.entries.put(entry("the_vault:test_" + i, 0x51AEFF, 1, null), 1.0);
        ModConfigs.SCAVENGER = new ScavengerConfig(List.of(big));
        // Fifty entries give only 42 spots, and a null config gives none.
        assertEquals(42, SpotLayout.current().spots().size());
        ModConfigs.SCAVENGER = null;
        assertTrue(SpotLayout.current().spots().isEmpty());
    }

    @Test
    void layoutBytesRoundTrip() {
        SpotLayout layout = SpotLayout.current();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Writing and reading back gives equal columns and spots, with every written byte
        // consumed.
        layout.write(buf);
        SpotLayout read = SpotLayout.read(buf);
        assertEquals(layout.columns(), read.columns());
        assertEquals(layout.spots(), read.spots());
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void spotClicksInTheScreenMoveItems() {
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 100), w.vaultId);
        PouchScreen screen = open();
        PouchMenu menu = screen.getMenu();
        int[] at = w.spotCentre(screen, 0);
        int[] book = w.spotCentre(screen, 1);
        // Starting from 100 goblets: the left press and release take 64 (36 left); a right-click
        // with 64 on the cursor leaves 36; a left-click returns them all (100); two right-clicks
        // take 2 (98); a right-click on the book spot puts one goblet back (99, cursor 1); a
        // left-click on the goblets empties the cursor.
        assertTrue(screen.m_6375_(at[0], at[1], 0));
        assertTrue(screen.m_6348_(at[0], at[1], 0));
        assertEquals(64, menu.m_142621_().m_41613_());
        screen.m_6375_(at[0], at[1], 1);
        assertEquals(36, menu.count(0));
        screen.m_6375_(at[0], at[1], 0);
        assertEquals(100, menu.count(0));
        screen.m_6375_(at[0], at[1], 1);
        screen.m_6375_(at[0], at[1], 1);
        assertEquals(2, menu.m_142621_().m_41613_());
        screen.m_6375_(book[0], book[1], 1);
        assertEquals(99, menu.count(0));
        assertEquals(1, menu.m_142621_().m_41613_());
        screen.m_6375_(at[0], at[1], 0);
        assertTrue(menu.m_142621_().m_41619_());

        // Shift-click moves one stack of 64 to the inventory, leaving 36; once 34 stacks of
        // earrings fill the remaining slots, another shift-click moves nothing.
        Screen.shiftDown = true;
        screen.m_6375_(at[0], at[1], 0);
        assertEquals(36, menu.count(0));
        assertEquals("[64 scavenger_goblet]", w.inventory());
        w.player.m_150109_().add(new ItemStack(scav("scavenger_earrings"), 64 * 34));
        screen.m_6375_(at[0], at[1], 0);
        Screen.shiftDown = false;
        assertEquals(36, menu.count(0));
    }

    @Test
    void inventorySlotClicksAndTheLockedPouchSlot() {
        open();
        PouchMenu menu = (PouchMenu) w.player.containerMenu;
        w.player.m_150109_().f_35974_.set(9, w.stamped("scavenger_goblet", 5));
        // Menu slot 0 is inventory index 9: quick-moving its 5 stamped goblets sends them into the
        // pouch and empties the slot.
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, w.player);
        assertEquals(5, PouchContents.get(w.pouch, goblet).count());
        assertTrue(w.player.m_150109_().f_35974_.get(9).m_41619_());

        w.player.m_150109_().f_35974_.set(9, new ItemStack(goblet));
        // None of these clicks moves the pouch out of hotbar slot 0, and picking up menu slot 0
        // afterwards still gets the single goblet.
        menu.m_150399_(27, 0, ClickType.PICKUP, w.player);
        menu.m_150399_(27, 0, ClickType.QUICK_MOVE, w.player);
        menu.m_150399_(0, 0, ClickType.SWAP, w.player);
        assertSame(w.pouch, w.player.m_150109_().f_35974_.get(0));
        menu.m_150399_(0, 0, ClickType.PICKUP, w.player);
        assertEquals(goblet, menu.m_142621_().m_41720_());

        // m_6875_ holds while the pouch is in hotbar slot 0; once the pouch moves to slot 1, a
        // player tick closes the pouch menu.
        assertTrue(menu.m_6875_(w.player));
        w.player.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        w.player.m_150109_().f_35974_.set(1, w.pouch);
        w.player.tick();
        assertFalse(w.player.containerMenu instanceof PouchMenu);
    }

    @Test
    void countText() {
        // Under 1000 the number is shown whole; 1500 keeps one decimal as 1.5k, 2000 drops the .0,
        // and 14999 and 2,500,000 are cut down to 14k and 2m rather than rounded up.
        assertEquals("999", PouchScreen.shortCount(999));
        assertEquals("1.5k", PouchScreen.shortCount(1500));
        assertEquals("2k", PouchScreen.shortCount(2000));
        assertEquals("14k", PouchScreen.shortCount(14999));
        assertEquals("2m", PouchScreen.shortCount(2_500_000));
    }

    @Test
    void screenDrawsSpotsCountsHighlightAndTooltip() {
        // 1500 goblets and 1 old book across the six spots of the example config.
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 1500), w.vaultId);
        PouchContents.insert(w.pouch, w.stamped("scavenger_old_book", 1), w.vaultId);
        PouchScreen screen = open();
        int[] at = w.spotCentre(screen, 0);
        RenderSystem.DRAW_LOG.clear();
        screen.m_6305_(new PoseStack(), at[0], at[1], 0);
        String log = String.join("\n", RenderSystem.DRAW_LOG) + "\n";
        assertTrue(log.startsWith("blit 125,25 176x17 "));
        // Six 18x18 spot frames and six items; four #b08b8b8b fills, matching the four spots with
        // nothing in the pouch; one count text, since the single book shows none; and one hover
        // highlight.
        assertEquals(2, count(log, " 16x16 "));
        assertEquals(6, count(log, " 18x18 "));
        assertEquals(6, count(log, "item "));
        assertEquals(4, count(log, "#b08b8b8b"));
        assertEquals(1, count(log, "text "));
        assertTrue(log.contains("\"1.5k\""));
        assertEquals(1, count(log, "#80ffffff"));
        // Hovering spot 0 shows the task and rarity, the pouch count and the shift-click hint, at
        // the mouse position.
        assertTrue(log.contains("tooltip " + at[0] + "," + at[1] + " Chest - Common\ntooltip " + at[0] + "," + at[1] + " 1500 in pouch\n"));
        assertTrue(log.contains(" Shift-click: stack to inventory\n"));

        // With items on the cursor after a left-click, the spot tooltip is no longer drawn.
        screen.m_6375_(at[0], at[1], 0);
        RenderSystem.DRAW_LOG.clear();
        screen.m_6305_(new PoseStack(), at[0], at[1], 0);
        assertEquals(0, count(String.join("\n", RenderSystem.DRAW_LOG), "tooltip "));
    }

    private static int count(String text, String part) {
        // Counts occurrences by splitting on the quoted text; the -1 limit keeps trailing empty
        // parts, so a match at the very end still counts.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void pouchTooltipListsTheLargestHoldings() {
        List<Component> lines = new ArrayList<>();
        ScavPouchMod.SCAV_POUCH.get().m_7373_(w.pouch, w.level, lines, null);
        // An empty pouch gives three lines and then Empty.
        assertEquals(4, lines.size());
        assertEquals("Empty", lines.get(3).getString());
        // With counts 1 to 8, the tooltip shows the six largest, 8x down to 3x, by their
        // translation keys, then a line for the remaining 2.
        for (int i = 0; i < 8; i++) PouchContents.set(w.pouch, scav("test_" + i), new PouchContents.Spot(i + 1, null));
        lines.clear();
        ScavPouchMod.SCAV_POUCH.get().m_7373_(w.pouch, w.level, lines, null);
        assertEquals(10, lines.size());
        assertEquals("8x item.the_vault.test_7", lines.get(3).getString());
        assertEquals("3x item.the_vault.test_2", lines.get(8).getString());
        assertEquals("...and 2 more", lines.get(9).getString());
    }
}
