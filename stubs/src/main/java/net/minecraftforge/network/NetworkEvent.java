// Stand-in for the Minecraft/Forge host: network events.
package net.minecraftforge.network;

public final class NetworkEvent {
    private NetworkEvent() {}

    /** The context a message is handled in. */
    public static class Context {
    }
}
