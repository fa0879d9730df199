package iskallia.vault.core.vault.objective.scavenger;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Vault Hunters' OreScavengerTask: its entries with their weights. */
public class OreScavengerTask extends ScavengeTask {
    public final Map<Entry, Double> entries = new LinkedHashMap<>();

    public OreScavengerTask(ResourceLocation icon) {
        super(icon);
    }
}
