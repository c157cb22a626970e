package com.wellevo.info_on_death.client;

import net.minecraft.client.gui.GuiGraphics;

/** Horizontal 1px rules. */
public final class GuiRule {
    private GuiRule() {}

    /** A horizontal rule at (x, y, w) that fades to nothing at both ends.
     *  Drawn in two-pixel segments. */
    public static void fade(GuiGraphics g, int x, int y, int w, int rgb, int alpha) {
        // Alpha falls linearly from the middle to zero at the ends. Times 1.6 and capped at 1, the
        // central 37.5% is at full alpha.
        int mid = w / 2;
        for (int i = 0; i < w; i += 2) {
            float d = 1f - (float) Math.abs((i + 1) - mid) / mid;
            int a = (int) (alpha * Math.min(1f, d * 1.6f));
            // The last segment is clipped to x+w for odd widths.
            if (a > 0) g.m_280509_(x + i, y, Math.min(x + i + 2, x + w), y + 1, (a << 24) | (rgb & 0xFFFFFF));
        }
    }

    /** A solid 1px rule, for dividing one region from another. */
    public static void solid(GuiGraphics g, int x, int y, int w, int rgb, int alpha) {
        // alpha is used as given and must be 0–255.
        g.m_280509_(x, y, x + w, y + 1, (alpha << 24) | (rgb & 0xFFFFFF));
    }
}
