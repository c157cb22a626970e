// Stand-in for the Minecraft/Forge host: the loaded packs' resources.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
