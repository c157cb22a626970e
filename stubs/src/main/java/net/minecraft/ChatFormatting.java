// Stand-in for the Minecraft/Forge host: text styles.
package net.minecraft;

public enum ChatFormatting {
    BOLD
}
