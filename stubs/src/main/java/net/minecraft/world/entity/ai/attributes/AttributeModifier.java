// Stand-in for the Minecraft/Forge host: a change to an attribute's value.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID id, String name, double amount, Operation operation) {
    public enum Operation {
        /** The value is multiplied by (1 + amount). */
        MULTIPLY_TOTAL
    }
}
