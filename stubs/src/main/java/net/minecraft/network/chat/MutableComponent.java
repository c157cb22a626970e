// Stand-in for the Minecraft/Forge host: a component that can be styled. Translatable ones are
// looked up in assets/<modid>/lang/en_us.json of each loaded mod; a key found nowhere shows as is.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.fml.ModList;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;
    private boolean bold;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Only BOLD is kept in this stub, and any other format is ignored, while the game's style
        // holds any format.
        if (format == ChatFormatting.BOLD) bold = true;
        return this;
    }

    public boolean bold() { return bold; }

    @Override
    public String getString() { return translatable ? language().getOrDefault(text, text) : text; }

    @Override
    public FormattedCharSequence m_7532_() { return new FormattedCharSequence(getString(), bold); }

    /**
     * Loads each loaded mod's en_us.json once and keeps the map for good. The game's language also
     * holds its own strings, follows the chosen language and is rebuilt on a resource reload.
     */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> all = new HashMap<>();
        for (String mod : ModList.get().ids()) {
            try (InputStream in = MutableComponent.class.getClassLoader()
                    .getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
                if (in == null) continue;
                all.putAll(new Gson().<Map<String, String>>fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType()));
            } catch (Exception e) {
                throw new IllegalStateException("Bad lang file of " + mod, e);
            }
        }
        return language = all;
    }
}
