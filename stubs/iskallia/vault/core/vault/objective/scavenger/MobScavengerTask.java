package iskallia.vault.core.vault.objective.scavenger;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Vault Hunters' MobScavengerTask: the items mobs drop, each with the mob's icon. */
public class MobScavengerTask extends ScavengeTask {
    public final List<Entry> entries = new ArrayList<>();

    public MobScavengerTask(ResourceLocation icon) {
        super(icon);
    }
}
