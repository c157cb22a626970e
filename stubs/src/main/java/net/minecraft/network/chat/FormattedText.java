// Stand-in for the Minecraft/Forge host: text that can be wrapped by a Font.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
