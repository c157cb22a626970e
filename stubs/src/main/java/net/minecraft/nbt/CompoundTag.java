// Stand-in for the Minecraft/Forge host: a compound tag, a typed map keyed by name.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    private <T> T get(String key, Class<T> type, T absent) {
        Object v = tags.get(key);
        return type.isInstance(v) ? type.cast(v) : absent;
    }

    /** The stored compound, or a new detached one when absent. */
    public CompoundTag m_128469_(String key) { return get(key, CompoundTag.class, new CompoundTag()); }
    public void m_128365_(String key, CompoundTag tag) { tags.put(key, tag); }
    public void m_128473_(String key) { tags.remove(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128405_(String key, int v) { tags.put(key, v); }
    /**
     * getInt here reads only a value put as an int, so a key put with putBoolean or putLong gives
     * 0. The game's getInt reads any numeric tag.
     */
    public int m_128451_(String key) { return get(key, Integer.class, 0); }
    public void m_128356_(String key, long v) { tags.put(key, v); }
    public long m_128454_(String key) { return get(key, Long.class, 0L); }
    public void m_128350_(String key, float v) { tags.put(key, v); }
    public float m_128457_(String key) { return get(key, Float.class, 0f); }
    public void m_128359_(String key, String v) { tags.put(key, v); }
    public String m_128461_(String key) { return get(key, String.class, ""); }
    /** putBoolean. */
    public void m_128379_(String key, boolean v) { tags.put(key, v); }
    public boolean m_128471_(String key) { return get(key, Boolean.class, false); }

    @Override
    public String toString() { return tags.toString(); }
}
