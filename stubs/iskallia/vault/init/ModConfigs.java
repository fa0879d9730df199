package iskallia.vault.init;

import iskallia.vault.config.ScavengerConfig;

/** Stand-in for Vault Hunters' ModConfigs: the loaded scavenger config, null until one is loaded. */
public final class ModConfigs {
    public static ScavengerConfig SCAVENGER;

    private ModConfigs() {}
}
