package iskallia.vault.client.render.hud.module.settings;

import net.minecraft.network.chat.Component;

/** Stand-in for Vault Hunters' ModuleSetting: one control of a module in the HUD editor. */
public abstract class ModuleSetting {
    protected ModuleSetting(String key, Component name, Component description) {
    }
}
