/*
 * Holds the loaded death tips in two indexes, one by id and one by every entity id a tip names,
 * and answers which tip applies to an entity type or a live entity. The server's Loader and the
 * client's fromJson both feed set, which rebuilds the indexes. toJson serializes all() for the
 * sync packet. Lookups go through resolve, which returns the first matching tip from an entity's
 * list. forEntity adds one rule: a match through an alias only counts while a live boss is nearby.
 */
package com.wellevo.info_on_death;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** The loaded strategies, reachable by id and by entity. */
public final class DeathTips {

    private static final Gson GSON = new Gson();
    /** Reach, in blocks, for the alias fallback. */
    private static final double ALIAS_RADIUS = 64;

    /**
     * Replaced whole by set and never mutated afterwards; both start empty, so lookups before the
     * first load return null.
     */
    private static Map<ResourceLocation, DeathTip> byId = Map.of();
    /**
     * Each list holds tagged tips ahead of untagged ones, so resolve can stop at its first hit.
     */
    private static Map<ResourceLocation, List<DeathTip>> byEntity = Map.of();

    private DeathTips() {}

    /** Rebuild both indexes from a new set of tips. */
    public static void set(Collection<DeathTip> tips) {
        Map<ResourceLocation, DeathTip> ids = new LinkedHashMap<>();
        Map<ResourceLocation, List<DeathTip>> ents = new HashMap<>();
        for (DeathTip tip : tips) {
            ids.put(tip.id(), tip);
            // Example: entity A, final B and aliases [A, C] give keys A, C, B. The set drops the
            // repeated A, so the tip sits exactly once in each of those three lists.
            Set<ResourceLocation> keys = new LinkedHashSet<>(tip.aliases());
            keys.add(tip.entity());
            keys.add(tip.finalPhase());
            for (ResourceLocation key : keys) {
                // Because tagged tips are inserted at index 0, a later-loaded tagged tip lands
                // ahead of an earlier one, while untagged tips keep load order.
                List<DeathTip> list = ents.computeIfAbsent(key, k -> new ArrayList<>());
                // Tagged strategies answer first; untagged ones are the fallbacks.
                if (tip.variantTag().isEmpty()) list.add(tip);
                else list.add(0, tip);
            }
        }
        // Both maps are fully built before either field is assigned, so a lookup never walks a
        // half-filled index.
        byId = ids;
        byEntity = ents;
    }

    public static Collection<DeathTip> all() {
        return byId.values();
    }

    @Nullable
    public static DeathTip byId(ResourceLocation id) {
        return byId.get(id);
    }

    /** The strategy worth showing for an entity type, by registry id. */
    @Nullable
    public static DeathTip forType(EntityType<?> type) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        // With no entity, resolve can only match untagged tips, so a type whose tips are all
        // tagged yields null here.
        return key == null ? null : resolve(byEntity.get(key), null);
    }

    /** First strategy whose variant tag this entity carries, or an untagged one. */
    @Nullable
    private static DeathTip resolve(@Nullable List<DeathTip> list, @Nullable Entity entity) {
        if (list == null) return null;
        for (DeathTip tip : list) {
            // An untagged tip matches any entity; a tagged one matches only when the entity's
            // persistent data holds true under that tag name. For a list [tagged "enraged",
            // untagged], an entity flagged enraged gets the tagged tip and any other gets the
            // untagged one.
            if (tip.variantTag().isEmpty()
                    || (entity != null && entity.getPersistentData().m_128471_(tip.variantTag()))) {
                return tip;
            }
        }
        return null;
    }

    /**
     * Which strategy this entity answers. An entity that is only an alias of a tip answers
     * it only while the tip's boss (its entity or final phase) is alive within ALIAS_RADIUS.
     */
    @Nullable
    public static DeathTip forEntity(@Nullable Entity entity) {
        if (entity == null) return null;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        DeathTip tip = key == null ? null : resolve(byEntity.get(key), entity);
        // Killed by the tip's own entity or final phase: the tip is answered directly, with no
        // search.
        if (tip == null || isBoss(key, tip)) return tip;
        // Alias case: scans living entities inside this entity's box grown by ALIAS_RADIUS on
        // every side for one that is alive and whose type is the tip's entity or final phase.
        boolean boss = !entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(ALIAS_RADIUS),
                l -> l.m_6084_() && isBoss(ForgeRegistries.ENTITY_TYPES.getKey(l.m_6095_()), tip)).isEmpty();
        return boss ? tip : null;
    }

    private static boolean isBoss(@Nullable ResourceLocation key, DeathTip tip) {
        // A null key equals neither id, so an unregistered type is never treated as a boss.
        return tip.entity().equals(key) || tip.finalPhase().equals(key);
    }

    // Wire format: the on-disk JSON shape.

    public static String toJson(Collection<DeathTip> tips) {
        JsonArray a = new JsonArray();
        tips.forEach(t -> a.add(t.toJson()));
        return GSON.toJson(a);
    }

    /**
     * Entries with a repeated id replace earlier ones before set runs, the same rule the Loader
     * applies.
     */
    public static void fromJson(String json) {
        Map<ResourceLocation, DeathTip> tips = new LinkedHashMap<>();
        for (JsonElement e : GSON.fromJson(json, JsonArray.class)) {
            DeathTip tip = DeathTip.parse(e.getAsJsonObject());
            tips.put(tip.id(), tip);
        }
        set(tips.values());
    }

    /** Loads data/&lt;namespace&gt;/death_tips/*.json, so packs can override any of them. */
    public static final class Loader extends SimpleJsonResourceReloadListener {

        public Loader() {
            // GSON parses each file, and "death_tips" is the folder searched under each namespace.
            super(GSON, "death_tips");
        }

        protected void apply(Map<ResourceLocation, JsonElement> files,
                             ResourceManager manager,
                             ProfilerFiller profiler) {
            // Keyed by tip id, so when two files declare the same id, the one later in the files
            // map's iteration wins. A file that fails to parse is logged and skipped without
            // stopping the rest.
            Map<ResourceLocation, DeathTip> tips = new LinkedHashMap<>();
            files.forEach((file, json) -> {
                try {
                    DeathTip tip = DeathTip.parse(json.getAsJsonObject());
                    tips.put(tip.id(), tip);
                } catch (RuntimeException ex) {
                    LogUtils.getLogger().error("Bad death tip {}: {}", file, ex.toString());
                }
            });
            set(tips.values());
            // Counts distinct ids, not files.
            LogUtils.getLogger().info("Loaded {} death tips", tips.size());
        }

        @Override
        protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                               ProfilerFiller profiler) {
            // Forwards to apply with the same arguments.
            apply(files, manager, profiler);
        }
    }
}
