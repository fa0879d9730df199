package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar) and the off-hand, index 40. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.withSize(1, ItemStack.f_41583_);
    public int f_35977_;
    @Override
    public ItemStack m_8020_(int index) {
        // Indices 36 to 39 give the empty stack here; Minecraft keeps armor there.
        return index < 36 ? f_35974_.get(index) : index == 40 ? f_35976_.get(0) : ItemStack.f_41583_;
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        if (index < 36) f_35974_.set(index, stack);
        else if (index == 40) f_35976_.set(0, stack);
    }

    /** Merges into stacks of the same item and tags, then fills an empty slot; true if any was taken. */
    public boolean add(ItemStack stack) {
        int before = stack.m_41613_();
        for (ItemStack s : f_35974_) {
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack)) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(n);
                stack.m_41774_(n);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
        }
        return stack.m_41613_() < before;
    }
}
