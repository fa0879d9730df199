package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player: an inventory, the open menu, stats and the messages shown to it. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public boolean creative;
    /** What m_5661_ showed, as text. */
    public final List<String> messages = new ArrayList<>();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.f_35974_.get(inventory.f_35977_);
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.f_35976_.get(0);
    }

    public boolean m_7500_() {
        return creative;
    }

    /**
     * The stub ignores actionBar and only records the text in messages, whereas Minecraft shows a
     * server player's message in the chat or the action bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
    }

    public void m_6278_(Stat<?> stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public int getStat(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** The pickup animation. */
    public void m_7938_(Entity entity, int amount) {
    }
}
