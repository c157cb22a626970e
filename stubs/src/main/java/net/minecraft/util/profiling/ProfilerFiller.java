// Stand-in for the Minecraft/Forge host: the reload profiler.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
