// Stand-in for the Minecraft/Forge host: records each config spec a mod registers, by its type, and
// loads it from config/<modid>-<type>.toml when that file exists.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public final Map<ModConfig.Type, List<ForgeConfigSpec>> configs = new EnumMap<>(ModConfig.Type.class);
    /** The mod being constructed, set by the loader. */
    public String activeMod = "";

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.computeIfAbsent(type, t -> new ArrayList<>()).add(spec);
        Path file = FMLPaths.CONFIGDIR.get().resolve(activeMod + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        if (!Files.exists(file)) return;
        try (Reader in = Files.newBufferedReader(file)) {
            spec.load(new TomlParser().parse(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
