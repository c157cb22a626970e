// Stand-in for the Minecraft/Forge host: chat text, literal or translated.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }

    FormattedCharSequence m_7532_();
}
