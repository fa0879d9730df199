package com.selmevel.scavpouch;

import iskallia.vault.block.entity.ScavengerAltarTileEntity;
import iskallia.vault.core.event.CommonEvents;
import iskallia.vault.init.ModBlocks;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Pickup-to-pouch and right-click-to-turn-in for a scavenger run. */
public final class PouchEvents {

    private PouchEvents() {}

    /**
     * While a scavenger run is running, scav items you pick up go into the pouch instead of
     * into your inventory. Whatever doesn't fit is picked up normally, and items owned by
     * another player are left to the normal pickup.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        ItemEntity entity = event.getItem();
        ItemStack stack = entity.m_32055_();
        if (!PouchContents.accepts(stack) || !PouchContents.inScavVault(player.f_19853_)) return;
        // Owned by someone else: leave it to the normal pickup.
        var owner = entity.m_32056_();
        // An item with no owner counts as the player's own.
        if (owner != null && !owner.equals(player.m_142081_())) return;
        List<ItemStack> pouches = PouchContents.pouchesOf(player);
        if (pouches.isEmpty()) return;

        // Copied before inserting, because insert shrinks stack and can leave it empty.
        ItemStack before = stack.m_41777_();
        UUID vaultId = PouchContents.vaultIdAt(player.f_19853_);
        int moved = 0;
        for (ItemStack pouch : pouches) {
            moved += PouchContents.insert(pouch, stack, vaultId);
            if (stack.m_41619_()) break;
        }
        if (moved == 0) return;
        // Pickup stats are credited for the amount stored in pouches, since the normal pickup
        // won't see those items.
        player.m_6278_(Stats.f_12984_.m_12902_(before.m_41720_()), moved);
        if (stack.m_41619_()) {
            // Fully absorbed: play the pickup, remove the entity and cancel the normal pickup.
            player.m_7938_(entity, moved);
            entity.m_146870_();
            event.setCanceled(true);
        } else {
            // The pouches didn't have room for the rest; it's picked up normally.
            entity.m_32045_(stack);
        }
    }

    /**
     * Right-clicking a scavenger altar with a pouch replaces the altar's own handling and
     * turns in whatever the altar takes from the pouch.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getWorld();
        BlockPos pos = event.getPos();
        // Only scavenger altar blocks are handled; every other block is left alone.
        if (level.m_8055_(pos).m_60734_() != ModBlocks.SCAVENGER_ALTAR) return;

        ItemStack pouch = pouchToUse(event.getPlayer(), event.getHand());
        if (pouch == null) return; // not holding a pouch: the altar works the normal way

        // Replace the altar's interaction entirely, on both sides.
        event.setCanceled(true);
        // Returns success on the client and consume on the server, so the hand swings only on the
        // client.
        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));

        if (!level.f_46443_ && event.getPlayer() instanceof ServerPlayer player) {
            turnIn(player, level, pos, pouch);
        }
    }

    /**
     * The pouch this click is for, or null. A pouch in the main hand is used; one in the
     * off-hand only when the main hand is empty.
     */
    private static ItemStack pouchToUse(Player player, InteractionHand hand) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        if (hand == InteractionHand.MAIN_HAND) {
            if (PouchContents.isPouch(main)) return main;
            return main.m_41619_() && PouchContents.isPouch(off) ? off : null;
        }
        // An off-hand click uses the off-hand pouch only when the main hand is empty, so a
        // main-hand pouch is never used twice.
        return main.m_41619_() && PouchContents.isPouch(off) ? off : null;
    }

    private static void turnIn(ServerPlayer player, Level level, BlockPos pos,
                               ItemStack pouch) {
        if (!(level.m_7702_(pos) instanceof ScavengerAltarTileEntity tile)) return;

        Map<Item, PouchContents.Spot> spots = PouchContents.load(pouch);
        boolean anyScav = !spots.isEmpty();
        int consumed = 0;

        // Borrow the altar's held item and placer for the turn-in, then put them back.
        ItemStack prevHeld = tile.getHeldItem();
        UUID prevPlacedBy = tile.getItemPlacedBy();
        try {
            for (Map.Entry<Item, PouchContents.Spot> e : spots.entrySet()) {
                // The whole stored count goes in as one stack, which can exceed the item's normal
                // stack size.
                ItemStack s = e.getValue().stack(e.getKey(), e.getValue().count());
                // Hand the altar one item type's whole stack and let it consume what it needs.
                tile.setHeldItem(s);
                tile.setItemPlacedBy(player.m_142081_());
                CommonEvents.SCAVENGER_ALTAR_CONSUME.invoke(level, tile);
                // The consume handler can leave a smaller stack or an empty one; empty counts as 0
                // left.
                int left = tile.getHeldItem().m_41619_() ? 0 : tile.getHeldItem().m_41613_();
                if (left == e.getValue().count()) continue; // this item type wasn't wanted
                consumed += e.getValue().count() - left;
                // Keep the ones it didn't take, with the vault tag they came in with.
                PouchContents.set(pouch, e.getKey(), new PouchContents.Spot(left, e.getValue().tag()));
            }
        } finally {
            // Runs even if a handler throws, so the player's click never overwrites what the altar
            // held.
            tile.setHeldItem(prevHeld);
            tile.setItemPlacedBy(prevPlacedBy);
        }

        if (consumed > 0) {
            tile.sendConsumeParticleMessage();
            level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1f, 1f);
            level.m_5594_(null, pos, SoundEvents.f_12275_, SoundSource.BLOCKS, 0.5f, 1.6f);
            player.m_5661_(new TextComponent("Turned in " + consumed + " scav item"
                    + (consumed == 1 ? "" : "s")).m_130940_(ChatFormatting.GREEN), true);
        } else {
            level.m_5594_(null, pos, SoundEvents.f_12209_, SoundSource.BLOCKS, 1f, 0.7f);
            player.m_5661_(new TextComponent(anyScav
                    ? "Nothing in the pouch is needed here"
                    : "The pouch is empty").m_130940_(ChatFormatting.GRAY), true);
        }
    }
}
