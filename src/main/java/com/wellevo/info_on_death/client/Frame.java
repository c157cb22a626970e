package com.wellevo.info_on_death.client;

import com.wellevo.info_on_death.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * A nine-slice frame, drawn from a 340px sheet.
 *
 * Nine-slicing keeps the corners crisp at any size the card is drawn at,
 * because only the stretched middle bands ever scale.
 */
public final class Frame {
    /**
     * The sheet is 340×340. Insets below are in its pixels.
     */
    public static final ResourceLocation SHEET =
            new ResourceLocation("info_on_death", "textures/gui/frame.png");
    public static final int TEX = 340;

    // Source-space insets (art pixels).
    public static final int TOP = 29;
    public static final int SIDE = 13;
    public static final int BOTTOM = 13;

    /**
     * Both are 327: where the right column and bottom row start on the sheet.
     */
    private static final int RIGHT_U = TEX - SIDE;
    private static final int BOTTOM_V = TEX - BOTTOM;

    private Frame() {}

    /** Draw a card at (x,y,w,h): textured shells, or a flat panel when the
     *  theme is not textured. */
    public static void draw(GuiGraphics g, Theme t, int x, int y, int w, int h) {
        int cx = x + SIDE, cy = y + TOP;
        // Area inside the borders. A 440×297 card gives 414×255.
        int cw = w - SIDE * 2, ch = h - TOP - BOTTOM;

        if (!t.textured) {
            // Alpha is forced: the raw colours are RGB only, and without 0xFF
            // in the high byte the whole card renders fully transparent.
            g.m_280024_(x, y, x + w, y + h, 0xFF000000 | t.cardTop, 0xFF000000 | t.cardBottom);
            // Header band is TOP-4 = 25px tall with a 1px rule under it.
            g.m_280509_(x, y, x + w, y + TOP - 4, 0xFF000000 | t.header);
            g.m_280509_(x, y + TOP - 4, x + w, y + TOP - 3, 0xFF000000 | t.border);
            g.m_280637_(x, y, w, h, 0xFF000000 | t.border);
            return;
        }

        // Body rect first, under the tile edges.
        g.m_280024_(cx, cy, x + w - SIDE, y + h - BOTTOM,
                0xFF000000 | t.cardTop, 0xFF000000 | t.cardBottom);

        // Corners are drawn at natural size.
        g.m_280163_(SHEET, x, y, 0f, 0f, SIDE, TOP, TEX, TEX);
        g.m_280163_(SHEET, x + w - SIDE, y, RIGHT_U, 0f, SIDE, TOP, TEX, TEX);
        g.m_280163_(SHEET, x, y + h - BOTTOM, 0f, BOTTOM_V, SIDE, BOTTOM, TEX, TEX);
        g.m_280163_(SHEET, x + w - SIDE, y + h - BOTTOM, RIGHT_U, BOTTOM_V, SIDE, BOTTOM, TEX, TEX);

        // Bands are stretched to the card's width and height.
        int midU = SIDE, midUW = TEX - SIDE * 2;
        g.m_280411_(SHEET, cx, y, cw, TOP, midU, 0f, midUW, TOP, TEX, TEX);
        g.m_280411_(SHEET, cx, y + h - BOTTOM, cw, BOTTOM, midU, BOTTOM_V, midUW, BOTTOM, TEX, TEX);

        // The 298px middle strip of the side columns is stretched to ch.
        int midV = TOP, midVH = TEX - TOP - BOTTOM;
        g.m_280411_(SHEET, x, cy, SIDE, ch, 0f, midV, SIDE, midVH, TEX, TEX);
        g.m_280411_(SHEET, x + w - SIDE, cy, SIDE, ch, RIGHT_U, midV, SIDE, midVH, TEX, TEX);
    }
}
