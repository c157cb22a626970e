// Stand-in for the Minecraft/Forge host: an entity with a level, a position and persistent data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    /** tickCount, yRotO, xRotO. */
    public int f_19797_;
    public float f_19859_, f_19860_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    /**
     * Always true in this stub, unlike Minecraft, where an entity stops being alive once it is
     * removed.
     */
    public boolean m_6084_() { return true; }
    public CompoundTag getPersistentData() { return persistentData; }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_20206_() { return type.height; }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public double m_20280_(Entity o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20280_(o)); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float v) { yRot = v; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float v) { xRot = v; }
}
