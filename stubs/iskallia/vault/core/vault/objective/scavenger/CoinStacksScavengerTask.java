package iskallia.vault.core.vault.objective.scavenger;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Vault Hunters' CoinStacksScavengerTask: its entries with their weights. */
public class CoinStacksScavengerTask extends ScavengeTask {
    public final Map<Entry, Double> entries = new LinkedHashMap<>();

    public CoinStacksScavengerTask(ResourceLocation icon) {
        super(icon);
    }
}
