// Stand-in for the Minecraft/Forge host: the base of every event posted on MinecraftForge.EVENT_BUS.
package net.minecraftforge.eventbus.api;

public abstract class Event extends net.neoforged.bus.api.Event {
}
