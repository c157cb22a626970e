// Stand-in for the Minecraft/Forge host: a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** The compound in the persistent data that is kept across deaths. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }
}
