package iskallia.vault.core.vault;

import java.util.UUID;

import iskallia.vault.core.data.DataObject;
import iskallia.vault.core.vault.objective.Objectives;

/** Stand-in for Vault Hunters' Vault: one run, with its id and objectives. */
public class Vault extends DataObject {
    public static final Key<UUID> ID = new Key<>();
    public static final Key<Objectives> OBJECTIVES = new Key<>();

    public Vault(UUID id, Objectives objectives) {
        set(ID, id);
        set(OBJECTIVES, objectives);
    }
}
