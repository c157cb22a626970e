// Stand-in for the Minecraft/Forge host: what dealt damage: the direct entity (a projectile, say)
// and the one that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity direct;
    private final Entity causing;

    public DamageSource(Entity direct, Entity causing) {
        this.direct = direct;
        this.causing = causing;
    }

    public Entity m_7640_() { return direct; }
    public Entity m_7639_() { return causing; }
}
