package iskallia.vault.core.data;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for how Vault Hunters keeps a vault's data: values under typed keys. */
public class DataObject {
    private final Map<Key<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Key<T> key) {
        return (T) values.get(key);
    }

    public <T> T getOr(Key<T> key, T fallback) {
        T value = get(key);
        return value == null ? fallback : value;
    }

    public <T> void set(Key<T> key, T value) {
        values.put(key, value);
    }

    /** A typed key, compared by identity. */
    public static final class Key<T> {
    }
}
