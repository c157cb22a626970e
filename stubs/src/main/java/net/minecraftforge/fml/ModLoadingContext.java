// Stand-in for the Minecraft/Forge host: records each config spec a mod registers, by its type.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public final Map<ModConfig.Type, List<ForgeConfigSpec>> configs = new EnumMap<>(ModConfig.Type.class);

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.computeIfAbsent(type, t -> new ArrayList<>()).add(spec);
    }
}
