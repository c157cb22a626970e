// Stand-in for the Minecraft/Forge host: there are no entity models here, so an entity is drawn as
// a plain box of its size, standing on y.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public final class InventoryScreen {
    private InventoryScreen() {}

    /** renderEntityInInventory. */
    public static void m_280432_(GuiGraphics gui, int x, int y, int scale, Quaternionf pose, Quaternionf camera,
                                 LivingEntity entity) {
        int w = Math.round(entity.m_6095_().width * scale / 2), h = Math.round(entity.m_20206_() * scale);
        gui.m_280509_(x - w, y - h, x + w, y, 0xFF7A7A7A);
        gui.m_280637_(x - w, y - h, 2 * w, h, 0xFF2A2A2A);
    }
}
