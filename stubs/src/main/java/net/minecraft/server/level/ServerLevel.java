// Stand-in for the Minecraft/Forge host: the integrated server's level.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    @Override
    public List<ServerPlayer> m_6907_() { return m_6443_(ServerPlayer.class, null, p -> true); }
}
