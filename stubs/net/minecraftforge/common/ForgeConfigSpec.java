package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Stand-in for Forge's ForgeConfigSpec: typed values under dotted paths, read from and saved to a
 * TOML file by night-config, as Forge does. A value in the file that its spec refuses keeps the default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Ties the spec to its file and reads the file if it is there. */
    public void load(Path file) {
        this.file = file;
        if (!Files.exists(file)) return;
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
            config.load();
            // A value that is missing from the file or refused by its reader keeps its default
            // here, and the file is left as it is, whereas Forge corrects the file to the spec.
            for (ConfigValue<?> v : values) v.read(config.get(v.path));
        }
    }

    public void save() {
        if (file == null) return;
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).build()) {
            for (ConfigValue<?> v : values) {
                config.set(v.path, v.get());
                if (v.comment != null) config.setComment(v.path, v.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, v -> v instanceof Boolean b ? b : null);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T def) {
            return add(new ConfigValue<>(), name, def, v -> def.getClass().isInstance(v) ? (T) v : null);
        }

        /**
         * Forge clamps an out-of-range number to the nearer bound when it corrects a config, but
         * this stub's reader refuses it, so load() keeps the default.
         */
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        private <T, V extends ConfigValue<T>> V add(V made, String name, T def, Function<Object, T> reader) {
            ConfigValue<T> value = made;
            value.path = String.join(".", path) + "." + name;
            value.value = def;
            value.reader = reader;
            value.comment = comment;
            comment = null;
            values.add(value);
            return made;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private String path;
        private T value;
        private String comment;
        private Function<Object, T> reader;

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        private void read(Object raw) {
            T v = raw == null ? null : reader.apply(raw);
            if (v != null) value = v;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
