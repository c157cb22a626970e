// Stand-in for the Minecraft/Forge host: what a mod's mods.toml says of it.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getDisplayName();
}
