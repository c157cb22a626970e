// Stand-in for the Minecraft/Forge host: the game's registries.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
}
