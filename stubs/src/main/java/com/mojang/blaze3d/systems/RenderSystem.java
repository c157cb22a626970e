// Stand-in for the Minecraft/Forge host: render state. GuiGraphics always blends by alpha, so these
// set nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}
}
