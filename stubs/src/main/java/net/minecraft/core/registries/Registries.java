// Stand-in for the Minecraft/Forge host: registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Keys here hold only the registry's id, while the game's keys also name the root registry as
 * their parent.
 */
public final class Registries {
    private Registries() {}

    /** ENTITY_TYPE. */
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ =
            new ResourceKey<>(new ResourceLocation("entity_type"));
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(new ResourceLocation("item"));
}
