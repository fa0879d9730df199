package iskallia.vault.core.vault;

import java.util.Optional;

import javax.annotation.Nullable;

/** Stand-in for Vault Hunters' ClientVaults: the vault the client is in, if any. */
public final class ClientVaults {
    private static Vault active;

    private ClientVaults() {}

    public static Optional<Vault> getActive() {
        return Optional.ofNullable(active);
    }

    public static void setActive(@Nullable Vault vault) {
        active = vault;
    }
}
