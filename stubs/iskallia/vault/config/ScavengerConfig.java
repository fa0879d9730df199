package iskallia.vault.config;

import java.util.List;

import iskallia.vault.core.vault.objective.scavenger.ScavengeTask;

/** Stand-in for Vault Hunters' ScavengerConfig: the scavenger tasks, in config order. */
public class ScavengerConfig {
    private final List<ScavengeTask> tasks;

    public ScavengerConfig(List<ScavengeTask> tasks) {
        this.tasks = tasks;
    }

    public List<ScavengeTask> getTasks() {
        return tasks;
    }
}
