package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's CompoundTag: named ints, strings and nested compounds, compared by content. */
public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128365_(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    /** Tag types: 10 compound, 3 int, 8 string, 99 any number. */
    public boolean m_128425_(String key, int type) {
        Object v = tags.get(key);
        return switch (type) {
            case 10 -> v instanceof CompoundTag;
            // Type 99 matches only ints here, where Minecraft's 99 matches any numeric tag.
            case 3, 99 -> v instanceof Integer;
            case 8 -> v instanceof String;
            default -> false;
        };
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer i ? i : 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag c ? c.m_6426_() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints as a map, like {a=1}, not in Minecraft's SNBT form {a:1}.
        return tags.toString();
    }
}
