// Stand-in for the Minecraft/Forge host: a config spec. There is no config file: each value holds
// its default until set() changes it.
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private ForgeConfigSpec() {}

    public static class Builder {
        public Builder push(String path) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }

        public <T> ConfigValue<T> define(String name, T def) { return new ConfigValue<>(def); }
        public IntValue defineInRange(String name, int def, int min, int max) { return new IntValue(def); }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return new DoubleValue(def);
        }
        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E def) { return new EnumValue<>(def); }
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def,
                                                             Predicate<Object> validator) {
            return new ConfigValue<>(def);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T def) { value = def; }

        public T get() { return value; }
        public void set(T value) { this.value = value; }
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
