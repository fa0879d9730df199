package iskallia.vault.client.render.hud.module.settings;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Stand-in for Vault Hunters' ToggleButtonSetting: a button showing a label, pressed in the editor. */
public class ToggleButtonSetting extends ModuleSetting {
    private final Supplier<String> label;
    private final Runnable onPress;

    public ToggleButtonSetting(String key, Component name, Component description, Supplier<String> label, Runnable onPress) {
        super(key, name, description);
        this.label = label;
        this.onPress = onPress;
    }

    public String getLabel() {
        return label.get();
    }

    public void press() {
        onPress.run();
    }
}
