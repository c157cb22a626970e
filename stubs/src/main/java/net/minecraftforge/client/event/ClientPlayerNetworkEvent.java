// Stand-in for the Minecraft/Forge host: client player events.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Fired when the client's player is replaced, as on a respawn. */
    public static class Clone extends ClientPlayerNetworkEvent {
        private final Player oldPlayer;

        public Clone(Player oldPlayer) { this.oldPlayer = oldPlayer; }

        public Player getOldPlayer() { return oldPlayer; }
    }
}
