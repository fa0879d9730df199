package iskallia.vault.core.vault.objective;

import java.util.HashMap;
import java.util.UUID;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.vault.objective.scavenger.ScavengerGoal;

/** Stand-in for Vault Hunters' ScavengerObjective: each player's scavenger goals. */
public class ScavengerObjective extends DataObject {
    public static final Key<GoalMap> GOALS = new Key<>();

    public ScavengerObjective() {
        set(GOALS, new GoalMap());
    }

    /** Goals by player UUID. */
    public static class GoalMap extends HashMap<UUID, ScavengerGoal.ObjList> {
    }
}
