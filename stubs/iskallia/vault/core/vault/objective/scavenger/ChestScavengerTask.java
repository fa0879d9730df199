package iskallia.vault.core.vault.objective.scavenger;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Vault Hunters' ChestScavengerTask: its entries with their weights. */
public class ChestScavengerTask extends ScavengeTask {
    public final Map<Entry, Double> entries = new LinkedHashMap<>();

    public ChestScavengerTask(ResourceLocation icon) {
        super(icon);
    }
}
