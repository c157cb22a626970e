// Stand-in for the Minecraft/Forge host: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}

    public static final IEventBus EVENT_BUS = new IEventBus();
}
