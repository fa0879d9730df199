package net.minecraft.world.level.block.entity;

/** Stand-in for Minecraft's BlockEntity: the data a block keeps in the world. */
public abstract class BlockEntity {
}
