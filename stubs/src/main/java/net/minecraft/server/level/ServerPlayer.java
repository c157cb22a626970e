// Stand-in for the Minecraft/Forge host: a player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(EntityType<ServerPlayer> type, ServerLevel level) {
        super(type, level);
    }
}
