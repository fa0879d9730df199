package iskallia.vault.init;

import net.minecraft.world.level.block.Block;

/** Stand-in for Vault Hunters' ModBlocks: the scavenger altar. */
public final class ModBlocks {
    public static final Block SCAVENGER_ALTAR = new Block();

    private ModBlocks() {}
}
