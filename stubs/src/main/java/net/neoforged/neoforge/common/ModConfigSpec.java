// Stand-in for NeoForge's ModConfigSpec: typed values by path, read from and written to a plain TOML file.
package net.neoforged.neoforge.common;

import org.apache.commons.lang3.tuple.Pair;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file into the values (a value missing there keeps its default), then writes the file back whole. */
    public void load(Path file) throws IOException {
        if (Files.exists(file)) {
            String section = "";
            for (String line : Files.readAllLines(file)) {
                line = line.trim();
                if (line.startsWith("[")) {
                    section = line.substring(1, line.length() - 1) + ".";
                } else if (line.contains("=") && !line.startsWith("#")) {
                    ConfigValue<?> value = values.get(section + line.substring(0, line.indexOf('=')).trim());
                    if (value != null) {
                        value.parse(line.substring(line.indexOf('=') + 1).trim());
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder();
        String section = null;
        for (Map.Entry<String, ConfigValue<?>> entry : values.entrySet()) {
            int dot = entry.getKey().lastIndexOf('.');
            String path = dot < 0 ? "" : entry.getKey().substring(0, dot);
            if (!path.equals(section)) {
                section = path;
                out.append('[').append(path).append("]\n");
            }
            out.append(entry.getKey().substring(dot + 1)).append(" = ").append(entry.getValue().get()).append('\n');
        }
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, out);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        /**
         * The comment text is dropped, so the written file has no comments, unlike NeoForge, which
         * writes them above each value.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(name, new DoubleValue(defaultValue, min, max));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T config = consumer.apply(this);
            return Pair.of(config, new ModConfigSpec(values));
        }
    }

    public abstract static class ConfigValue<T> {
        private T value;

        protected ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        /**
         * Returns the default until load sets a value; NeoForge throws if a value is read before
         * its config is loaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        abstract void parse(String text);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        @Override
        void parse(String text) {
            set(Boolean.parseBoolean(text));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        void parse(String text) {
            double parsed = Double.parseDouble(text);
            // An out-of-range value is ignored and the previous value kept, as also in IntValue;
            // NeoForge corrects such a value to its default.
            if (parsed >= min && parsed <= max) {
                set(parsed);
            }
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        void parse(String text) {
            int parsed = Integer.parseInt(text);
            if (parsed >= min && parsed <= max) {
                set(parsed);
            }
        }
    }
}
