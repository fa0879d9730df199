package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockState: a block placed in the world. */
public record BlockState(Block block) {
    public Block m_60734_() {
        return block;
    }
}
