package iskallia.vault.core.vault.objective;

import java.util.List;

/** Stand-in for Vault Hunters' Objectives: a vault's objectives, of any kind. */
public class Objectives {
    private final List<Object> all;

    public Objectives(Object... objectives) {
        this.all = List.of(objectives);
    }

    public <T> List<T> getAll(Class<T> type) {
        return all.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
