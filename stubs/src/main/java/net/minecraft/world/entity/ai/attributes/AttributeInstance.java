// Stand-in for the Minecraft/Forge host: an entity's attribute, a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(double base) { this.base = base; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** setBaseValue. */
    public void m_22100_(double v) { base = v; }

    /** getValue. */
    public double m_22135_() {
        double v = base;
        // Unlike Minecraft, the result is not clamped to the attribute's range, and every modifier
        // multiplies, whatever its operation.
        for (AttributeModifier m : modifiers.values()) v *= 1 + m.amount();
        return v;
    }
}
