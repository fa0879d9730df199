/*
 * Tests, against a fresh example world per test, how scavenger items of a vault run reach and
 * leave the player's pouch on the server. Item pickups, container loot, the altar click and player
 * ticks all feed or drain PouchContents, which keeps one count and one vault-id tag per item. Each
 * test builds its stacks with w.stamped, for this vault's id, or with foreign, for a random one.
 * It then acts through Minecraft or Forge calls and reads back the pouch, through inPouch or
 * PouchContents.total, and the inventory as text. The asserts also fix which cases are left to
 * normal handling: owned or rotten drops, players outside the vault or without a pouch, and menus
 * other than loot containers.
 */
package com.selmevel.scavpouch;

import static com.selmevel.scavpouch.ScavPouchExample.scav;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iskallia.vault.core.vault.objective.scavenger.ScavengerGoal;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server-side jobs of a scavenger run: pickups, looted containers, the altar, the clean-up. */
class VaultJobsTest {

    /**
     * Rebuilt before every test, so pouch contents, inventory, altar state and goal counters from
     * one test never reach the next.
     */
    private ScavPouchExample.World w;
    private Item goblet;
    private Item book;

    @BeforeAll
    static void load() throws Exception {
        // Runs once for the whole class, before any @BeforeEach, so what it sets up is shared by
        // every test.
        ScavPouchExample.load();
    }

    @BeforeEach
    void world() {
        w = new ScavPouchExample.World();
        goblet = scav("scavenger_goblet");
        book = scav("scavenger_old_book");
    }

    /**
     * The tests rely on this giving 0 for an item the pouch has no entry for, as after the refused
     * pickups.
     */
    private int inPouch(Item item) {
        return PouchContents.get(w.pouch, item).count();
    }

    /**
     * The random UUID under VAULT_ID can never equal w.vaultId, so the stack counts as loot from
     * another vault.
     */
    private ItemStack foreign(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        stack.m_41784_().putString(PouchContents.VAULT_ID, UUID.randomUUID().toString());
        return stack;
    }

    @Test
    void pickupGoesIntoThePouch() {
        // The null owner makes this a drop anyone may take; the whole 4 go to the pouch and the
        // entity is removed.
        ItemEntity drop = new ItemEntity(w.level, w.stamped("scavenger_goblet", 4), null);
        drop.playerTouch(w.player);
        assertEquals(4, inPouch(goblet));
        assertTrue(drop.isRemoved());
        // The pickup stat is still credited with all 4, although nothing reached the inventory.
        assertEquals(4, w.player.getStat(Stats.f_12984_.m_12902_(goblet)));
        assertEquals("[]", w.inventory());
    }

    @Test
    void pickupsLeftToTheNormalPickup() {
        // A drop with an owner is not taken by the pouch and stays in the world.
        ItemEntity owned = new ItemEntity(w.level, w.stamped("scavenger_goblet", 1), UUID.randomUUID());
        owned.playerTouch(w.player);
        assertFalse(owned.isRemoved());
        ItemStack rotten = w.stamped("scavenger_goblet", 1);
        // A stack carrying the "rotten" key is refused by the pouch and falls through to the
        // inventory.
        rotten.m_41784_().putString("rotten", "yes");
        new ItemEntity(w.level, rotten, null).playerTouch(w.player);
        assertEquals(0, inPouch(goblet));
        assertEquals("[1 scavenger_goblet]", w.inventory());

        // A player in a new Level(false) is outside the vault, so even with a pouch in slot 0 the
        // goblets bypass it.
        ServerPlayer outside = new ServerPlayer(new Level(false), UUID.randomUUID());
        ItemStack pouch = new ItemStack(ScavPouchMod.SCAV_POUCH.get());
        outside.m_150109_().f_35974_.set(0, pouch);
        new ItemEntity(outside.f_19853_, w.stamped("scavenger_goblet", 2), null).playerTouch(outside);
        assertEquals(0, PouchContents.total(pouch));
        // In the vault but without a pouch, the 2 goblets land in slot 0 as a normal pickup.
        ServerPlayer noPouch = new ServerPlayer(w.level, UUID.randomUUID());
        new ItemEntity(w.level, w.stamped("scavenger_goblet", 2), null).playerTouch(noPouch);
        assertEquals(2, noPouch.m_150109_().f_35974_.get(0).m_41613_());
    }

    @Test
    void insertKeepsOneTagPerItemAndPrefersThisVault() {
        // Trace: 3 foreign goblets go in; 2 of this vault's then replace that entry, leaving 2
        // rather than 5, now tagged with w.vaultId; 4 more foreign ones are refused and keep their
        // count; 5 of this vault's add up to 7.
        assertEquals(3, PouchContents.insert(w.pouch, foreign(goblet, 3), w.vaultId));
        assertEquals(2, PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 2), w.vaultId));
        assertEquals(2, inPouch(goblet));
        assertTrue(PouchContents.belongsTo(PouchContents.get(w.pouch, goblet).vaultId(), w.vaultId));
        ItemStack other = foreign(goblet, 4);
        assertEquals(0, PouchContents.insert(w.pouch, other, w.vaultId));
        assertEquals(4, other.m_41613_());
        assertEquals(5, PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 5), w.vaultId));
        assertEquals(7, inPouch(goblet));
        // A pouch is never stored inside a pouch.
        assertEquals(0, PouchContents.insert(w.pouch, new ItemStack(ScavPouchMod.SCAV_POUCH.get()), w.vaultId));
        ItemStack blank = new ItemStack(book, 2);
        // An empty tag with no vault id is accepted, and a second stack with the same tag is taken
        // in full too.
        blank.m_41784_();
        PouchContents.insert(w.pouch, blank.m_41777_(), w.vaultId);
        assertEquals(2, PouchContents.insert(w.pouch, blank, w.vaultId));
    }

    @Test
    void insertStopsAtIntegerMaxValue() {
        ItemStack first = w.stamped("scavenger_goblet", 1);
        // Starting 5 below Integer.MAX_VALUE, only 5 of the 20 fit and the other 15 stay in the
        // source stack.
        PouchContents.set(w.pouch, goblet, new PouchContents.Spot(Integer.MAX_VALUE - 5, first.m_41783_()));
        ItemStack source = w.stamped("scavenger_goblet", 20);
        assertEquals(5, PouchContents.insert(w.pouch, source, w.vaultId));
        assertEquals(15, source.m_41613_());
        assertEquals(Integer.MAX_VALUE, inPouch(goblet));
        // The total stays at Integer.MAX_VALUE after a book is offered, rather than wrapping past
        // it.
        PouchContents.insert(w.pouch, w.stamped("scavenger_old_book", 1), w.vaultId);
        assertEquals(Integer.MAX_VALUE, PouchContents.total(w.pouch));
    }

    @Test
    void extractAndRemoveIf() {
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 3), w.vaultId);
        PouchContents.insert(w.pouch, foreign(book, 2), w.vaultId);
        // Extracting zero gives back the f_41583_ instance itself, not a new stack.
        assertSame(ItemStack.f_41583_, PouchContents.extract(w.pouch, goblet, 0));
        // Asking for 64 with only 3 stored gives 3, and the stack carries this vault's id again.
        ItemStack out = PouchContents.extract(w.pouch, goblet, 64);
        assertEquals(3, out.m_41613_());
        assertEquals(w.vaultId.toString(), PouchContents.vaultIdOf(out));
        assertEquals(0, inPouch(goblet));
        // removeIf returns the number of items removed, here the 2 books, and once the pouch is
        // empty it has no tag at all.
        assertEquals(2, PouchContents.removeIf(w.pouch, (item, spot) -> item == book));
        assertNull(w.pouch.m_41783_());
    }

    @Test
    void lootTakenFromAContainerIsSweptIntoThePouch() {
        // These books sit in the inventory before the chest opens, so the later sweep leaves them.
        w.player.m_150109_().f_35974_.set(1, foreign(book, 4));
        w.player.m_150109_().f_35974_.set(5, w.stamped("scavenger_old_book", 2));
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 1), w.vaultId);
        w.player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ScavPouchExample.LootChest(id), null));
        w.player.m_150109_().add(w.stamped("scavenger_old_book", 3));
        w.player.m_150109_().add(foreign(goblet, 4));
        // On close, only what arrived while the chest was open and belongs to this vault moves:
        // the 3 books go to the pouch, the 4 foreign goblets stay.
        w.player.closeContainer();
        assertEquals(3, inPouch(book));
        assertEquals("[4 scavenger_old_book, 4 scavenger_goblet, 2 scavenger_old_book]", w.inventory());
    }

    @Test
    void ownMenusAndLogoutsStartNoSweep() {
        // Opening the player's own inventory menu starts no sweep, so the book added after it
        // stays.
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(w.player, w.player.inventoryMenu));
        w.player.m_150109_().add(w.stamped("scavenger_old_book", 1));
        w.player.closeContainer();
        // Using the pouch item opens its own menu, whose close moves nothing either.
        ScavPouchMod.SCAV_POUCH.get().m_7203_(w.level, w.player, InteractionHand.MAIN_HAND);
        w.player.m_150109_().add(w.stamped("scavenger_old_book", 1));
        w.player.closeContainer();
        w.player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ScavPouchExample.LootChest(id), null));
        w.player.m_150109_().add(w.stamped("scavenger_old_book", 1));
        // Logging out while the chest is open cancels the sweep, so the close that follows moves
        // nothing.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(w.player));
        w.player.closeContainer();
        assertEquals(0, inPouch(book));
        assertEquals("[3 scavenger_old_book]", w.inventory());
    }

    /**
     * EVENT_BUS.post returns true when a handler cancelled the event, which the tests read as the
     * click having been handled.
     */
    private boolean rightClick(InteractionHand hand, BlockPos pos) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(w.player, hand, pos));
    }

    @Test
    void turnInAtTheAltar() {
        // Trace: of 7 goblets, 5 go to the goblet goal and 2 stay under this vault's id; the one
        // book goes; the earrings match no goal; 5 + 1 = 6 in the message and 2 + 2 = 4 left.
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 7), w.vaultId);
        PouchContents.insert(w.pouch, w.stamped("scavenger_old_book", 1), w.vaultId);
        PouchContents.insert(w.pouch, w.stamped("scavenger_earrings", 2), w.vaultId);
        ItemStack held = new ItemStack(book);
        UUID placer = UUID.randomUUID();
        w.altar.setHeldItem(held);
        w.altar.setItemPlacedBy(placer);
        assertTrue(rightClick(InteractionHand.MAIN_HAND, w.altarPos));
        assertEquals(5, w.goblets.get(ScavengerGoal.CURRENT));
        assertEquals(1, w.books.get(ScavengerGoal.CURRENT));
        assertEquals(2, inPouch(goblet));
        assertEquals(w.vaultId.toString(), PouchContents.get(w.pouch, goblet).vaultId());
        assertEquals(4, PouchContents.total(w.pouch));
        assertEquals("Turned in 6 scav items", w.lastMessage());
        // The altar's held stack and placer end as they began, so a turn-in does not disturb what
        // was placed on the altar.
        assertSame(held, w.altar.getHeldItem());
        assertEquals(placer, w.altar.getItemPlacedBy());
    }

    @Test
    void altarMessagesAndWhichHandIsUsed() {
        // An empty pouch still takes the click and says so.
        assertTrue(rightClick(InteractionHand.MAIN_HAND, w.altarPos));
        assertEquals("The pouch is empty", w.lastMessage());
        PouchContents.insert(w.pouch, w.stamped("scavenger_earrings", 2), w.vaultId);
        assertTrue(rightClick(InteractionHand.MAIN_HAND, w.altarPos));
        assertEquals("Nothing in the pouch is needed here", w.lastMessage());
        // A click on any block other than the altar is left alone.
        assertFalse(rightClick(InteractionHand.MAIN_HAND, new BlockPos(1, 64, 0)));

        // With the pouch in slot 0 of f_35976_ and a goblet in the main hand, the off-hand click
        // is not taken; once the main hand is empty it is, and the message uses the singular.
        w.player.m_150109_().f_35976_.set(0, w.pouch);
        w.player.m_150109_().f_35974_.set(0, new ItemStack(goblet));
        assertFalse(rightClick(InteractionHand.OFF_HAND, w.altarPos));
        w.player.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 1), w.vaultId);
        assertTrue(rightClick(InteractionHand.OFF_HAND, w.altarPos));
        assertEquals("Turned in 1 scav item", w.lastMessage());
    }

    @Test
    void carriedPouchDropsOtherVaultsItemsAndEmptiesOutsideAVault() {
        PouchContents.insert(w.pouch, w.stamped("scavenger_goblet", 2), w.vaultId);
        PouchContents.insert(w.pouch, foreign(book, 3), w.vaultId);
        // Nine ticks leave the foreign books in place; the tenth removes them, while this vault's
        // goblets stay.
        for (int i = 0; i < 9; i++) w.player.tick();
        assertEquals(3, inPouch(book));
        w.player.tick();
        assertEquals(0, inPouch(book));
        assertEquals(2, inPouch(goblet));
        // Moved to a level outside the vault, ten more ticks empty the pouch down to no tag at
        // all.
        w.player.f_19853_ = new Level(false);
        for (int i = 0; i < 10; i++) w.player.tick();
        assertNull(w.pouch.m_41783_());
    }
}
