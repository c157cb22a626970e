package com.wellevo.info_on_death.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

/**
 * Renders an entity's 3D model into a GUI rect. A missing entity type
 * degrades to "render nothing".
 */
public final class EntityPortrait {

    /**
     * Null when the type is unknown, there is no client level, the entity isn't living, or
     * construction threw.
     */
    @Nullable private LivingEntity entity;
    private boolean broken;

    public EntityPortrait(ResourceLocation type) {
        var et = ForgeRegistries.ENTITY_TYPES.getValue(type);
        var mc = Minecraft.m_91087_();
        // An entity can only be created with a client level loaded.
        if (et == null || mc.f_91073_ == null) return;
        try {
            var e = et.m_20615_(mc.f_91073_);
            if (e instanceof LivingEntity living) {
                living.m_6034_(0, 0, 0);
                this.entity = living;
            }
        } catch (Throwable t) {
            this.entity = null;
        }
    }

    public boolean present() { return entity != null && !broken; }

    public void tick() {
        // Only a counter advances. The entity itself is never ticked.
        if (entity != null) entity.f_19797_++;
    }

    /**
     * Without an entity, 2 is assumed for fitting.
     */
    public float height() { return entity == null ? 2f : entity.m_20206_(); }

    /** Draw the model standing on the baseline {@code y}, centred on {@code x}.
     *  @param yaw body yaw in degrees */
    public void render(GuiGraphics gui, int x, int y, int scale, float yaw, float headYaw, float pitch) {
        if (!present()) return;
        var e = entity;
        // The same instance is reused every frame, so each value and its companion field are set
        // before every draw.
        e.f_20884_ = e.f_20883_; e.f_20883_ = yaw;
        e.f_19859_ = e.m_146908_();    e.m_146922_(yaw);
        e.f_20886_ = e.f_20885_; e.f_20885_ = yaw + headYaw;
        e.f_19860_ = e.m_146909_();    e.m_146926_(pitch);
        try {
            InventoryScreen.m_280432_(gui, x, y, scale,
                    new Quaternionf().rotateZ((float) Math.PI), null, e);
        } catch (Throwable t) {
            // Stays broken, so later frames skip rendering and present() reports false.
            broken = true;   // never take the death screen down with it
        }
    }

    /** Convenience: auto-fit {@code box} pixels between {@code floor} and the top. */
    public void render(GuiGraphics gui, int x, int floor, int box, float yaw) {
        // Height 2 in a 64px box gives size 2.5 and scale 64·0.8/2.5 = 20. Scale is never below 3.
        float size = Math.max(height() * 1.25f, 1f);
        render(gui, x, floor, Math.max(3, (int) (box * 0.8f / size)), yaw, 0, 0);
    }
}
