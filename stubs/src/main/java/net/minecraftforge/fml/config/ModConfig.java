// Stand-in for the Minecraft/Forge host: the kinds of mod config.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON, CLIENT
    }
}
