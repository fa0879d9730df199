package iskallia.vault.core.vault.objective.scavenger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Vault Hunters' ScavengeTask: one source of scav items, shown by its icon. */
public abstract class ScavengeTask {
    public final ResourceLocation icon;

    protected ScavengeTask(ResourceLocation icon) {
        this.icon = icon;
    }

    /** An item the task hands out: its rarity colour and multiplier, or for a mob, the mob's icon. */
    public static class Entry {
        public final ItemStack item;
        public final int color;
        public final double multiplier;
        public final ResourceLocation icon;

        public Entry(ItemStack item, int color, double multiplier, ResourceLocation icon) {
            this.item = item;
            this.color = color;
            this.multiplier = multiplier;
            this.icon = icon;
        }
    }
}
