package iskallia.vault.block.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Stand-in for Vault Hunters' ScavengerAltarTileEntity: the item placed on the altar and who placed it. */
public class ScavengerAltarTileEntity extends BlockEntity {
    private ItemStack heldItem = ItemStack.f_41583_;
    @Nullable
    private UUID itemPlacedBy;

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        this.heldItem = stack;
    }

    @Nullable
    public UUID getItemPlacedBy() {
        return itemPlacedBy;
    }

    public void setItemPlacedBy(@Nullable UUID player) {
        this.itemPlacedBy = player;
    }

    /** Tells clients to show the consume particles; the stand-in shows none. */
    public void sendConsumeParticleMessage() {
    }
}
