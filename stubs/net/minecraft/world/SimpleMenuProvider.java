package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in for Minecraft's SimpleMenuProvider: a menu constructor and a title. */
public record SimpleMenuProvider(Constructor constructor, Component title) implements MenuProvider {
    /** Minecraft's MenuConstructor. */
    public interface Constructor {
        AbstractContainerMenu create(int id, Inventory inv, Player player);
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return constructor.create(id, inv, player);
    }

    @Override
    public Component getDisplayName() {
        return title;
    }
}
