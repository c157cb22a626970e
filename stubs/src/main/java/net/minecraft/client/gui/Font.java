// Stand-in for the Minecraft/Forge host: a font in which every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int ADVANCE = 6;

    /** width. */
    public int m_92895_(String text) { return text.length() * ADVANCE; }

    /** split: wraps on spaces; a word longer than a line is broken. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        boolean bold = text instanceof MutableComponent c && c.bold();
        int max = Math.max(1, maxWidth / ADVANCE);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > max) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                for (; word.length() > max; word = word.substring(max)) lines.add(word.substring(0, max));
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line.toString());
        }
        return lines.stream().map(l -> new FormattedCharSequence(l, bold)).toList();
    }

    /** plainSubstrByWidth: the longest prefix that fits. */
    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / ADVANCE)));
    }
}
