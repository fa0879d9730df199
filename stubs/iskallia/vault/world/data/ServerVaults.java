package iskallia.vault.world.data;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import iskallia.vault.core.vault.Vault;
import net.minecraft.world.level.Level;

/** Stand-in for Vault Hunters' ServerVaults: the vault each server level belongs to. */
public final class ServerVaults {
    private static final Map<Level, Vault> VAULTS = new WeakHashMap<>();

    private ServerVaults() {}

    public static void add(Level level, Vault vault) {
        VAULTS.put(level, vault);
    }

    public static boolean isInVault(Level level) {
        return VAULTS.containsKey(level);
    }

    public static Optional<Vault> get(Level level) {
        return Optional.ofNullable(VAULTS.get(level));
    }
}
