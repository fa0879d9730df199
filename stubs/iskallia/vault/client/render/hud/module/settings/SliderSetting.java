package iskallia.vault.client.render.hud.module.settings;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Stand-in for Vault Hunters' SliderSetting: a slider between min and max, dragged in the editor. */
public class SliderSetting extends ModuleSetting {
    private final Supplier<Component> label;
    private final Supplier<Float> getter;
    private final Consumer<Float> setter;
    private final float min;
    private final float max;

    public SliderSetting(String key, Component name, Component description, Supplier<Component> label,
            Supplier<Float> getter, Consumer<Float> setter, float min, float max) {
        super(key, name, description);
        this.label = label;
        this.getter = getter;
        this.setter = setter;
        this.min = min;
        this.max = max;
    }

    public String getLabel() {
        return label.get().getString();
    }

    public float getValue() {
        return getter.get();
    }

    public void setValue(float value) {
        setter.accept(Math.max(min, Math.min(max, value)));
    }
}
