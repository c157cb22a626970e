/*
 * Keeps weighted pools of tips keyed by entity id or "generic", read from a JSON file in the Forge
 * config folder, which is written with defaults if absent. reloadIfNeeded reloads only when the
 * file's modified time is newer than the last successful read, so edits apply without a restart.
 * getRandomTip applies the two enable toggles, falls back to the generic pool and makes a weighted
 * draw.
 */
package com.wellevo.linggango.info_on_death.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraftforge.fml.loading.FMLPaths;

public class TipConfig {

    private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "info_on_death.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Empty until a load succeeds, and until then every draw returns null.
     */
    private static Map<String, List<TipEntry>> tips = new HashMap<>();
    private static final Random RANDOM = new Random();
    /**
     * Starts at 0 so the first reloadIfNeeded loads any existing file.
     */
    private static long lastModifiedTime = 0;

    public static void loadConfig() {
        if (!CONFIG_FILE.exists()) {
            createDefaultConfig();
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            Type type = new TypeToken<Map<String, List<TipEntry>>>(){}.getType();
            Map<String, List<TipEntry>> loadedTips = GSON.fromJson(reader, type);
            // A JSON null such as an empty file keeps the previous pools, yet its time is still
            // recorded, so it is not retried.
            if (loadedTips != null) {
                tips = loadedTips;
            }
            lastModifiedTime = CONFIG_FILE.lastModified();
        } catch (Exception e) {
            // The time is not recorded here, so every later reloadIfNeeded tries the file again
            // and the previous pools stay in use meanwhile.
            System.err.println("[InfoOnDeath] Failed to load config! Check your JSON for syntax errors.");
        }
    }

    public static void reloadIfNeeded() {
        if (CONFIG_FILE.exists() && CONFIG_FILE.lastModified() > lastModifiedTime) {
            loadConfig();
        }
    }

    private static void createDefaultConfig() {
        Map<String, List<TipEntry>> defaultTips = new HashMap<>();

        List<TipEntry> endermanTips = new ArrayList<>();
        endermanTips.add(new TipEntry("info_on_death.tip.enderman.1", 10, 6000));
        endermanTips.add(new TipEntry("info_on_death.tip.enderman.rare", 1, 8000));
        defaultTips.put("minecraft:enderman", endermanTips);

        List<TipEntry> creeperTips = new ArrayList<>();
        creeperTips.add(new TipEntry("info_on_death.tip.creeper.1", 10, 6000));
        defaultTips.put("minecraft:creeper", creeperTips);

        List<TipEntry> genericTips = new ArrayList<>();
        genericTips.add(new TipEntry("info_on_death.tip.generic.1", 10, 6000));
        defaultTips.put("generic", genericTips);

        // A failed write is swallowed; the read that follows then throws and is caught in
        // loadConfig.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(defaultTips, writer);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Returns null when the needed pool is disabled or empty; for example an enderman death with
     * entity tips off but generic tips on draws from "generic".
     */
    public static TipEntry getRandomTip(String entityId) {
        // Logic to determine if we should even pick from a pool
        boolean isGeneric = entityId.equals("generic");
        if (isGeneric && !ClientConfig.ENABLE_GENERIC_TIPS.get()) return null;
        if (!isGeneric && !ClientConfig.ENABLE_ENTITY_TIPS.get()) {
            // If entity tips are off, try generic instead
            return ClientConfig.ENABLE_GENERIC_TIPS.get() ? getEntryFromList("generic") : null;
        }

        List<TipEntry> list = tips.get(entityId);
        if (list == null || list.isEmpty()) {
            if (!ClientConfig.ENABLE_GENERIC_TIPS.get()) return null;
            return getEntryFromList("generic");
        }
        // A non-empty pool whose weights sum to zero or less yields null here without trying
        // "generic".
        return getEntryFromList(entityId);
    }

    private static TipEntry getEntryFromList(String key) {
        List<TipEntry> list = tips.get(key);
        if (list == null || list.isEmpty()) return null;

        int totalWeight = 0;
        for (TipEntry entry : list) {
            totalWeight += entry.weight;
        }

        if (totalWeight <= 0) return null;

        // Example with weights 10 and 1: the total is 11 and the draw is 0 to 10; values 0 to 9
        // pick the first entry (10 in 11) and 10 picks the second.
        int randomValue = RANDOM.nextInt(totalWeight);
        for (TipEntry entry : list) {
            randomValue -= entry.weight;
            if (randomValue < 0) {
                return entry;
            }
        }
        return list.get(0);
    }
}
