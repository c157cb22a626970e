// Stand-in for the Minecraft/Forge host: GUI drawing, painted onto an image at a fixed pixel scale.
// Textures are read from assets/<namespace>/<path> on the classpath; a missing one is drawn magenta.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    /**
     * Text is painted in a 10-point AWT monospaced face, not the game's bitmap font, so glyph
     * pixels differ from the game even though the returned end position comes from Font's
     * six-pixel widths.
     */
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);

    private final Graphics2D g;
    private final int scale;
    private final PoseStack pose = new PoseStack();
    private Rectangle scissor;
    private float[] tint = {1, 1, 1, 1};

    public GuiGraphics(BufferedImage image, int scale) {
        this.g = image.createGraphics();
        this.scale = scale;
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    private Graphics2D at() {
        g.setTransform(AffineTransform.getScaleInstance(scale, scale));
        g.setClip(scissor);
        g.transform(pose.transform());
        return g;
    }

    /** fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        at().setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** fillGradient, top to bottom. */
    public void m_280024_(int x1, int y1, int x2, int y2, int top, int bottom) {
        at().setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2, new Color(bottom, true)));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** renderOutline: a 1px border inside the rect. */
    public void m_280637_(int x, int y, int w, int h, int argb) {
        m_280509_(x, y, x + w, y + 1, argb);
        m_280509_(x, y + h - 1, x + w, y + h, argb);
        m_280509_(x, y + 1, x + 1, y + h - 1, argb);
        m_280509_(x + w - 1, y + 1, x + w, y + h - 1, argb);
    }

    /** blit at natural size. */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        m_280411_(tex, x, y, w, h, u, v, w, h, texW, texH);
    }

    /** blit: the region (u, v, uW, vH) of a texW×texH texture, stretched to w×h and tinted. */
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uW, int vH,
                          int texW, int texH) {
        BufferedImage img = texture(tex);
        if (img == null) {
            // A texture that can't be found is filled flat magenta here, where the game draws its
            // magenta-and-black checkerboard missing texture.
            m_280509_(x, y, x + w, y + h, 0xFFF800F8);
            return;
        }
        float sx = img.getWidth() / (float) texW, sy = img.getHeight() / (float) texH;
        BufferedImage tinted = new RescaleOp(tint, new float[4], null).filter(img, null);
        at().drawImage(tinted, x, y, x + w, y + h, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + uW) * sx), Math.round((v + vH) * sy), null);
    }

    private static synchronized BufferedImage texture(ResourceLocation tex) {
        return TEXTURES.computeIfAbsent(tex, t -> {
            try (InputStream in = GuiGraphics.class.getClassLoader()
                    .getResourceAsStream("assets/" + t.m_135827_() + "/" + t.getPath())) {
                if (in == null) return null;
                BufferedImage raw = ImageIO.read(in);
                BufferedImage argb = new BufferedImage(raw.getWidth(), raw.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.createGraphics().drawImage(raw, 0, 0, null);
                return argb;
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** setColor: the tint of later blits. */
    public void m_280246_(float r, float g, float b, float a) { tint = new float[] {r, g, b, a}; }

    /** drawString; colours with no alpha above 3 are drawn opaque, as the game's font does. */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        return m_280649_(font, new FormattedCharSequence(text, false), x, y, argb, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        if ((argb & 0xFC000000) == 0) argb |= 0xFF000000;
        at().setFont(text.bold() ? PLAIN.deriveFont(java.awt.Font.BOLD) : PLAIN);
        if (shadow) {
            g.setColor(new Color((argb & 0xFC000000) | ((argb & 0xFCFCFC) >> 2), true));
            g.drawString(text.text(), x + 1, y + 9);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text.text(), x, y + 8);
        return x + font.m_92895_(text.text());
    }

    /** drawCenteredString, with a shadow. */
    public void m_280137_(Font font, String text, int centreX, int y, int argb) {
        m_280056_(font, text, centreX - font.m_92895_(text) / 2, y, argb, true);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int argb) {
        FormattedCharSequence line = text.m_7532_();
        m_280649_(font, line, centreX - font.m_92895_(line.text()) / 2, y, argb, true);
    }

    public PoseStack m_280168_() { return pose; }

    /** enableScissor: later draws are clipped to the rect, in screen space. */
    public void m_280588_(int x1, int y1, int x2, int y2) { scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1); }

    /**
     * Clears the one scissor outright. The game keeps a stack of scissors, each intersected with
     * the one below, and disabling pops only the top one, so nested scissors behave differently in
     * this stub.
     */
    public void m_280618_() { scissor = null; }
}
