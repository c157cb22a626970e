// Stand-in for the Minecraft/Forge host: the loaded mods: minecraft, forge, every [[mods]] entry of
// each META-INF/mods.toml on the classpath, and any a caller adds.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static ModList instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList();
            instance.add("minecraft", "Minecraft");
            instance.add("forge", "Forge");
            try {
                for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        List<Config> entries = new TomlParser().parse(in).get("mods");
                        // An entry without displayName gets a null name here, whereas Forge falls
                        // back to the mod id.
                        for (Config mod : entries) instance.add(mod.get("modId"), mod.get("displayName"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Unreadable mods.toml", e);
            }
        }
        return instance;
    }

    /**
     * Forge's ModList has no such method; only its loader fills the list.
     */
    public void add(String modId, String displayName) { mods.put(modId, new ModContainer(() -> displayName)); }

    public Set<String> ids() { return mods.keySet(); }

    public boolean isLoaded(String modId) { return mods.containsKey(modId); }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
