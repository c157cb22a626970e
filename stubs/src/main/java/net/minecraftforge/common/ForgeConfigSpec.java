// Stand-in for the Minecraft/Forge host: a config spec. Each value holds its default until set()
// changes it or a config file loaded through ModLoadingContext gives it, by its dotted path.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Map.copyOf(values); }

    /** Sets each value that the config holds at its path. */
    public void load(UnmodifiableConfig config) {
        values.forEach((path, value) -> {
            Object raw = config.get(path);
            if (raw != null) value.load(raw);
        });
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment is dropped here, while Forge's builder keeps it for the config file.
         */
        public Builder comment(String comment) { return this; }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, value);
            return value;
        }

        public <T> ConfigValue<T> define(String name, T def) { return add(name, new ConfigValue<>(def)); }
        /**
         * Min and max are ignored, so a loaded value outside them is kept, unlike Forge, which
         * corrects it to the default.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(name, new IntValue(def)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(name, new DoubleValue(def));
        }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E def) {
            return add(name, new EnumValue<>(def));
        }
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def,
                                                             Predicate<Object> validator) {
            // The validator is ignored, so no list element is checked.
            return add(name, new ConfigValue<>(def));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T def) { value = def; }

        public T get() { return value; }
        public void set(T value) { this.value = value; }

        /** Takes a value read from a file, in this value's type. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        void load(Object raw) {
            value = (T) (value instanceof Enum<?> e ? Enum.valueOf((Class) e.getDeclaringClass(), raw.toString())
                    : value instanceof Integer ? ((Number) raw).intValue()
                    : value instanceof Double ? ((Number) raw).doubleValue() : raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def) { super(def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def) { super(def); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(E def) { super(def); }
    }
}
