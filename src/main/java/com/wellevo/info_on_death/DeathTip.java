package com.wellevo.info_on_death;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * A strategy, keyed by the entity that killed you. `aliases` and `final` name further
 * entities that answer with the same tip.
 *
 * `boss` marks progression entities: only those get mercy.
 * `variant_tag` picks a strategy by a persistent-data boolean the entity carries, so two
 * mobs of one type can answer differently. Tagged tips are tried first; untagged tips are
 * fallbacks.
 *
 * `phases` groups the tips. A flat `tips` list is accepted instead and becomes one
 * unnamed phase. Tips travel to the client as JSON over the sync packet: the wire is the
 * on-disk format.
 */
public record DeathTip(ResourceLocation id, ResourceLocation entity, String variantTag,
                       List<ResourceLocation> aliases, ResourceLocation finalPhase,
                       String name, int tier, boolean boss, List<Phase> phases) {

    /** `name` is empty when the phase has none. */
    public record Phase(String name, List<String> tips) {}

    public static DeathTip parse(JsonObject o) {
        // A missing "entity" throws, so the whole tip is rejected. Both id and final default to
        // this entity.
        ResourceLocation entity = new ResourceLocation(o.get("entity").getAsString());
        ResourceLocation id = o.has("id") ? new ResourceLocation(o.get("id").getAsString()) : entity;
        String variantTag = o.has("variant_tag") ? o.get("variant_tag").getAsString() : "";
        List<ResourceLocation> aliases = new ArrayList<>();
        if (o.has("aliases")) {
            for (JsonElement e : o.getAsJsonArray("aliases")) aliases.add(new ResourceLocation(e.getAsString()));
        }
        ResourceLocation fin = o.has("final") ? new ResourceLocation(o.get("final").getAsString()) : entity;
        String name = o.has("name") ? o.get("name").getAsString() : "";
        int tier = o.has("tier") ? o.get("tier").getAsInt() : 0;
        // An absent "boss" means true: only an explicit false opts a tip out of mercy.
        boolean boss = !o.has("boss") || o.get("boss").getAsBoolean();
        List<Phase> phases = new ArrayList<>();
        // When both "phases" and "tips" are given, "phases" wins and the flat list is ignored.
        // With neither, the tip has no phases.
        if (o.has("phases")) {
            for (JsonElement e : o.getAsJsonArray("phases")) {
                JsonObject p = e.getAsJsonObject();
                // A phase without a "tips" array throws rather than becoming empty.
                phases.add(new Phase(p.has("name") ? p.get("name").getAsString() : "", strings(p.getAsJsonArray("tips"))));
            }
        } else if (o.has("tips")) {
            phases.add(new Phase("", strings(o.getAsJsonArray("tips"))));
        }
        return new DeathTip(id, entity, variantTag, List.copyOf(aliases), fin, name, tier, boss, List.copyOf(phases));
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : a) out.add(t.getAsString());
        return out;
    }

    /** The wire/disk form: the same shape parse reads. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        // Every field is written, including the defaulted id, final and boss, so parse reads back
        // the same tip. An empty variant_tag stays untagged.
        o.addProperty("id", id.toString());
        o.addProperty("entity", entity.toString());
        o.addProperty("variant_tag", variantTag);
        JsonArray a = new JsonArray();
        aliases.forEach(r -> a.add(r.toString()));
        o.add("aliases", a);
        o.addProperty("final", finalPhase.toString());
        o.addProperty("name", name);
        o.addProperty("tier", tier);
        o.addProperty("boss", boss);
        JsonArray ps = new JsonArray();
        for (Phase p : phases) {
            JsonObject po = new JsonObject();
            po.addProperty("name", p.name());
            JsonArray ts = new JsonArray();
            p.tips().forEach(ts::add);
            po.add("tips", ts);
            ps.add(po);
        }
        o.add("phases", ps);
        return o;
    }
}
