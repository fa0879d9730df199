package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, the cursor stack and the
 * slot clicks the host sends. A server menu keeps its client twin ({@link #remote}) in step.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    /** The client's menu for this server menu; null on the client. */
    @Nullable
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int id) {
        this.menuType = menuType;
        this.f_38840_ = id;
    }

    @Nullable
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    /** A value from the server, as vanilla sends it: a short. */
    public void setData(int id, int value) {
        dataSlots.get(id).m_6422_(value);
    }

    /** Sends each data slot and the cursor stack to the client's menu. */
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < dataSlots.size(); i++) remote.setData(i, (short) dataSlots.get(i).m_6501_());
        remote.m_142503_(carried.m_41777_());
    }

    /** Merges into stacks of the same item and tags in [start, end), then fills empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack s = slot.m_7993_();
                if (pass == 0 && !s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                    int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                    s.m_41769_(n);
                    stack.m_41774_(n);
                    moved |= n > 0;
                } else if (pass == 1 && s.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(stack.m_41741_()));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** A click on a slot: PICKUP takes, puts, merges or swaps with the cursor; SWAP trades with hotbar slot (or 40). */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Any id out of range does nothing here; Minecraft drops the cursor stack on a click
        // outside.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack here = slot.m_7993_();
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) moved = m_7648_(player, slotId);
        } else if (type == ClickType.SWAP) {
            Inventory inv = player.m_150109_();
            ItemStack other = inv.m_8020_(button);
            if (slot.m_8010_(player) && (other.m_41619_() || slot.m_5857_(other))) {
                inv.setItem(button, here);
                slot.m_5852_(other);
            }
        } else if (carried.m_41619_()) {
            if (slot.m_8010_(player)) {
                carried = here;
                slot.m_5852_(ItemStack.f_41583_);
            }
        } else if (slot.m_5857_(carried)) {
            if (!here.m_41619_() && ItemStack.m_150942_(here, carried)) {
                int n = Math.min(carried.m_41613_(), here.m_41741_() - here.m_41613_());
                here.m_41769_(n);
                carried.m_41774_(n);
                if (carried.m_41619_()) carried = ItemStack.f_41583_;
            } else if (here.m_41619_() || slot.m_8010_(player)) {
                slot.m_5852_(carried);
                carried = here;
            }
        }
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    public abstract boolean m_6875_(Player player);
}
