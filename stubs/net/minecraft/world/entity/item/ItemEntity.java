package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/** Stand-in for Minecraft's ItemEntity: a dropped stack, maybe owned by one player. */
public class ItemEntity extends Entity {
    private ItemStack stack;
    @Nullable
    private final UUID owner;

    public ItemEntity(Level level, ItemStack stack, @Nullable UUID owner) {
        super(level, UUID.randomUUID());
        this.stack = stack;
        this.owner = owner;
    }

    public ItemStack m_32055_() {
        return stack;
    }

    public void m_32045_(ItemStack stack) {
        this.stack = stack;
    }

    @Nullable
    public UUID m_32056_() {
        return owner;
    }

    /** A player touches it: Forge's pickup event first, then the normal pickup into the inventory. */
    public void playerTouch(Player player) {
        // There is no pickup delay here, and an event result of allow cannot skip the owner check,
        // as Forge lets it.
        if (f_19853_.f_46443_ || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        Item item = stack.m_41720_();
        int before = stack.m_41613_();
        if (owner != null && !owner.equals(player.m_142081_()) || !player.m_150109_().add(stack)) return;
        player.m_7938_(this, before);
        if (stack.m_41619_()) m_146870_();
        player.m_6278_(Stats.f_12984_.m_12902_(item), before - stack.m_41613_());
    }
}
