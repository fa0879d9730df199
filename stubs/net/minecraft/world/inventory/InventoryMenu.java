package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's InventoryMenu: the player's own inventory, open whenever no other menu is. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inv) {
        super(null, 0);
        // Minecraft's also has crafting, armor and off-hand slots.
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inv, i, 0, 0));
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
