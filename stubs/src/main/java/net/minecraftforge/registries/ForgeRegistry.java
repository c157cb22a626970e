// Stand-in for the Minecraft/Forge host: a registry mapping ids to values and back.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public void register(ResourceLocation id, V value) {
        values.put(id, value);
        keys.put(value, id);
    }

    /** The value's id, or null when it is not registered. */
    public ResourceLocation getKey(V value) { return keys.get(value); }

    /** The id's value, or null when nothing is registered under it. */
    public V getValue(ResourceLocation id) { return values.get(id); }
}
