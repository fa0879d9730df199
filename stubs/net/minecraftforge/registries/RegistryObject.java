package net.minecraftforge.registries;

import java.util.Objects;

/** Stand-in for Forge's RegistryObject: the object a DeferredRegister registered, once it has. */
public final class RegistryObject<T> {
    final String name;
    T value;

    RegistryObject(String name) {
        this.name = name;
    }

    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }
}
