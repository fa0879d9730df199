/*
 * Defines the pouch item. On the server, using it opens PouchMenu and sends the client the pouch's
 * inventory index and the current SpotLayout. While a player carries it, it empties the pouch
 * every few ticks outside a vault, and inside a vault it drops entries tagged with a different
 * vault id. Its tooltip lists the contents, largest counts first.
 */
package com.selmevel.scavpouch;

import iskallia.vault.world.data.ServerVaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class ScavPouchItem extends Item {

    /** The off-hand's place in the inventory. */
    static final int OFFHAND_INDEX = 40;

    /** Ticks between sweeps of a carried pouch's contents. */
    private static final int SWEEP_INTERVAL = 10;

    public ScavPouchItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack pouch = player.m_21120_(hand);
        // The menu is opened only on the server and only for a ServerPlayer; on the client the
        // method just returns.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            // The main hand uses the player inventory's f_35977_ index. The off hand uses the
            // fixed index 40.
            int invIndex = hand == InteractionHand.MAIN_HAND ? player.m_150109_().f_35977_ : OFFHAND_INDEX;
            // One layout is taken here and used for both the server menu and the bytes sent to the
            // client, so both sides build the same grid.
            SpotLayout layout = SpotLayout.current();
            NetworkHooks.openGui(sp, new SimpleMenuProvider(
                    (id, inv, p) -> PouchMenu.server(id, inv, pouch, invIndex, layout),
                    pouch.m_41786_()), buf -> {
                // Must be written in this order, index then layout, because ScavPouchMod's client
                // factory reads them back in that order.
                buf.m_130130_(invIndex);
                layout.write(buf);
            });
        }
        return InteractionResultHolder.m_19092_(pouch, level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack pouch, Level level, Entity entity, int slot, boolean selected) {
        if (level.f_46443_ || !(entity instanceof ServerPlayer player)) {
            return;
        }
        // The slot offset spreads the sweeps across ticks. For example, at tick 23 in slot 7,
        // (23+7) % 10 = 0, so a sweep runs.
        if ((player.f_19797_ + slot) % SWEEP_INTERVAL != 0) {
            return;
        }
        removeRotten(pouch, level);
    }

    private static void removeRotten(ItemStack pouch, Level level) {
        if (pouch.m_41783_() == null) {
            return; // nothing in it
        }
        if (!ServerVaults.isInVault(level)) {
            // Outside a vault there can be no relic of one. Empty it.
            PouchContents.removeIf(pouch, (item, spot) -> true);
            return;
        }
        UUID vaultId = PouchContents.vaultIdAt(level);
        if (vaultId == null) {
            return; // no vault id known for this level
        }
        // Entries with an empty vault id are kept. Any other entry is removed unless
        // PouchContents.belongsTo matches it to this level's vault.
        PouchContents.removeIf(pouch, (item, spot) ->
                !spot.vaultId().isEmpty() && !PouchContents.belongsTo(spot.vaultId(), vaultId));
    }

    @Override
    public void m_7373_(ItemStack pouch, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(new TextComponent("Holds scavenger items, no limit per item.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(new TextComponent("Picks up scav items for you in scavenger vaults.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(new TextComponent("Right-click a Scavenger Altar to turn in.").m_130940_(ChatFormatting.GREEN));

        List<Map.Entry<Item, PouchContents.Spot>> spots = new ArrayList<>(PouchContents.load(pouch).entrySet());
        if (spots.isEmpty()) {
            tooltip.add(new TextComponent("Empty").m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }
        // Sorts by count, largest first.
        spots.sort((a, b) -> Integer.compare(b.getValue().count(), a.getValue().count()));
        for (int i = 0; i < spots.size(); i++) {
            // Lists at most six entries. For example, with 9 entries it shows 6 lines and then
            // "...and 3 more".
            if (i == 6) {
                tooltip.add(new TextComponent("...and " + (spots.size() - 6) + " more")
                        .m_130940_(ChatFormatting.DARK_GRAY));
                break;
            }
            Map.Entry<Item, PouchContents.Spot> e = spots.get(i);
            tooltip.add(new TextComponent(e.getValue().count() + "x ").m_130940_(ChatFormatting.WHITE)
                    .m_7220_(new ItemStack(e.getKey()).m_41786_()));
        }
    }
}
