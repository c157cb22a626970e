// Stand-in for the Minecraft/Forge host: one laid-out line of text and its weight.
package net.minecraft.util;

public record FormattedCharSequence(String text, boolean bold) {
    public static final FormattedCharSequence f_13691_ = new FormattedCharSequence("", false);
}
