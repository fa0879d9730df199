package com.selmevel.scavpouch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Sweeps scav loot out of the containers you open during a scavenger run into your pouch.
 *
 * We snapshot your scav quantities when a container is opened, and the gain on close is what
 * that container gave you. Anything that doesn't fit stays in your inventory.
 */
public final class ChestLootSweep {

    /** Scav item quantities in your inventory at the moment a container was opened, per player. */
    private static final Map<UUID, Map<Item, Integer>> OPENED_WITH = new HashMap<>();

    private ChestLootSweep() {}

    @SubscribeEvent
    public static void onOpen(PlayerContainerEvent.Open event) {
        // Only server-side players and menus other than the player's own inventory or the pouch UI
        // start a sweep.
        if (!(event.getPlayer() instanceof ServerPlayer player) || !isLootContainer(event.getContainer())) return;
        // No snapshot is kept outside a scavenger vault or without a pouch, so a later close has
        // nothing to compare against and does nothing.
        if (!PouchContents.inScavVault(player.f_19853_) || PouchContents.pouchesOf(player).isEmpty()) return;
        // Opening another container before closing replaces the earlier snapshot; only one open
        // container per player is tracked.
        OPENED_WITH.put(player.m_142081_(), scavCounts(player.m_150109_()));
    }

    @SubscribeEvent
    public static void onClose(PlayerContainerEvent.Close event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        // The snapshot is removed on every close, so a close without a matching tracked open
        // returns here.
        Map<Item, Integer> before = OPENED_WITH.remove(player.m_142081_());
        if (before == null || !PouchContents.inScavVault(player.f_19853_)) return;

        List<ItemStack> pouches = PouchContents.pouchesOf(player);
        if (pouches.isEmpty()) return;

        // looted[item] = how much scav of that item the container added (negative ignored)
        Map<Item, Integer> looted = new HashMap<>();
        scavCounts(player.m_150109_()).forEach((item, now) -> {
            // Worked example: 3 of an item when opened and 7 now gives a gain of 7 - 3 = 4.
            int gained = now - before.getOrDefault(item, 0);
            if (gained > 0) looted.put(item, gained);
        });
        // Items that were only taken out or moved around give no positive gain, so nothing is
        // swept.
        if (looted.isEmpty()) return;

        UUID vaultId = PouchContents.vaultIdAt(player.f_19853_);
        Inventory inv = player.m_150109_();
        NonNullList<ItemStack> items = inv.f_35974_;
        // Only main inventory slots are scanned, matching the slots counted by scavCounts.
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            Item item = s.m_41720_();
            int want = looted.getOrDefault(item, 0);
            // A stack from another vault can't be this container's loot; the loot is in a later stack.
            String stamp = PouchContents.vaultIdOf(s);
            if (want <= 0 || !PouchContents.accepts(s)
                    || !stamp.isEmpty() && !PouchContents.belongsTo(stamp, vaultId)) continue;
            // Split off what was looted, offer it to the pouches, and put back whatever they
            // didn't take so it stays in your inventory.
            ItemStack part = s.m_41620_(Math.min(want, s.m_41613_()));
            int asked = part.m_41613_();
            for (ItemStack pouch : pouches) {
                PouchContents.insert(pouch, part, vaultId);
                if (part.m_41619_()) break;
            }
            // The pouches shrink part as they take items, so asked minus what remains is what they
            // stored.
            int moved = asked - part.m_41613_();
            // The leftover goes back onto the same slot, so nothing the pouches refused leaves the
            // inventory.
            s.m_41769_(part.m_41613_());
            // An emptied slot is reset to the shared empty stack rather than left as a zero-count
            // stack.
            if (s.m_41619_()) items.set(i, ItemStack.f_41583_);
            // Whatever is still owed for this item is taken from its later stacks.
            looted.put(item, want - moved);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops any snapshot left by a container that was never closed, so it can't pair with a
        // later close.
        OPENED_WITH.remove(event.getPlayer().m_142081_());
    }

    /**
     * True for inventories you loot items out of (chests, barrels, an opened shulker, ender
     * chest...) — not your own inventory and not our own pouch UI.
     */
    private static boolean isLootContainer(AbstractContainerMenu menu) {
        // Any other menu counts as a loot container, including ones with no storage of their own.
        return !(menu instanceof InventoryMenu) && !(menu instanceof PouchMenu);
    }

    /**
     * Sums accepted scav items per item type across main inventory slots; off-hand and armor are
     * not counted.
     */
    private static Map<Item, Integer> scavCounts(Inventory inv) {
        Map<Item, Integer> counts = new HashMap<>();
        for (ItemStack s : inv.f_35974_) {
            if (PouchContents.accepts(s)) counts.merge(s.m_41720_(), s.m_41613_(), Integer::sum);
        }
        return counts;
    }
}
