// Stand-in for the Minecraft/Forge host: the key of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
