// Stand-in for the Minecraft/Forge host: a kind of entity, its size, factory and tags.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    public final float width, height;
    private final Set<TagKey<EntityType<?>>> tags;

    @SafeVarargs
    public EntityType(EntityFactory<T> factory, float width, float height, TagKey<EntityType<?>>... tags) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        // Tags are fixed when the type is built, and Set.of throws on a duplicate, unlike
        // Minecraft, where entity type tags come from data packs.
        this.tags = Set.of(tags);
    }

    /** create. */
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** getDescription: entity.<namespace>.<path>, translated. */
    public Component m_20676_() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.getPath());
    }

    /** is(tag). */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tags.contains(tag); }
}
