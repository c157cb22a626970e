// Stand-in for the Minecraft/Forge host: the type a registry key names.
package net.minecraft.core;

public interface Registry<T> {
}
