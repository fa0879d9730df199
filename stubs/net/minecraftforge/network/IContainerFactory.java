package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for Forge's IContainerFactory: makes a client menu from the bytes the server wrote. */
public interface IContainerFactory<T> {
    T create(int id, Inventory inv, FriendlyByteBuf data);
}
