package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's ForgeRegistry: objects by id, and ids by object. */
public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public void register(ResourceLocation id, V value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    /** The object under {@code id}, or null. */
    @Nullable
    public V getValue(ResourceLocation id) {
        // A missing id gives null; Forge's defaulted registries give their default, such as air
        // for items.
        return byId.get(id);
    }

    @Nullable
    public ResourceLocation getKey(V value) {
        return ids.get(value);
    }
}
