// Stand-in for the Minecraft/Forge host: the game's clock.
package net.minecraft;

public final class Util {
    private Util() {}

    /** getMillis: a monotonic millisecond clock. */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
