/*
 * Shows a death card for the creature that killed the player, then switches to the screen passed
 * in as vanilla. The constructor works out the display name, mod name, subtitle and optional
 * weakness banners from the tip and the registries. The init override wraps the tip phases into
 * body lines and sizes the card around them. The render override draws every frame with a fade
 * alpha. Ticks count up to a lock time; after that a click or key calls proceed, which stamps
 * releasedAt, and render swaps to vanilla once the fade-out ends.
 */
package com.wellevo.info_on_death.client;

import com.wellevo.info_on_death.DeathTip;
import com.wellevo.info_on_death.IodConfig;
import com.wellevo.info_on_death.Network;
import com.wellevo.info_on_death.Theme;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class DeathInfoScreen extends Screen {
    /**
     * The theme is read once per screen instance, and every colour field below is copied from it
     * at construction, so a config change only shows on a later screen.
     */
    private final Theme theme = IodConfig.THEME.get();

    private final int TEXT   = theme.text;
    private final int DIM    = theme.dim;
    private final int TITLE  = theme.title;
    private final int ACCENT = theme.accent;
    private final int GOOD   = theme.good;
    private final int BAD    = theme.bad;
    private final int RIM    = theme.rim;    // solid frame colour around the portrait
    private final int WELL   = theme.well;   // body colour for sunken fields

    /**
     * Row height in pixels for body lines; it drives the layout, the scroll range and the wheel
     * step.
     */
    private static final int LINE = 11;
    /**
     * Damage kinds checked against the weak_to and resists tags; their order sets the banner
     * order, and only the first three matches are drawn.
     */
    private static final String[] KINDS = {"blunt","pierce","slash","fire","frost",
            "lightning","holy","blood","arcane","dark","nature"};
    private static final int PAD      = 10;
    private static final int PORTRAIT = 64;
    private static final int BUTTON_W = 132;
    private static final int BUTTON_H = 20;
    /**
     * Measured in wall-clock milliseconds, not ticks, so the fades keep their length whatever the
     * tick rate.
     */
    private static final long FADE_IN_MS  = 350;
    private static final long FADE_OUT_MS = 180;

    private final Network.DeathInfo info;
    private final DeathTip tip;
    private final Screen vanilla;

    private final String name;
    private final String subtitle;
    private final String modName;
    private final List<Line> body = new ArrayList<>();
    private final List<ResourceLocation> weak = new ArrayList<>();
    /**
     * Created in init, so it is null before the first init; render and tick both check for that.
     */
    private EntityPortrait portrait;

    /**
     * Client ticks since opening; the unlock check compares this with the lock time in ticks.
     */
    private int ticks;
    /**
     * Body scroll offset in pixels; out-of-range values are clamped when drawn.
     */
    private int scroll;

    // Layout (recomputed in init)
    private int cardX, cardY, cardW, cardH;
    private int innerX, innerW, bodyTop, bodyBottom;
    private int buttonX, buttonY;

    private final long openedAt;
    /**
     * Zero while the card is open; proceed sets it to the click time, which starts the fade-out
     * and locks input again.
     */
    private long releasedAt;
    /**
     * Eased 0..1 hover amount that drives the button highlight.
     */
    private float hover;
    private long lastFrame;

    public DeathInfoScreen(Network.DeathInfo info, DeathTip tip, Screen vanilla) {
        super(Component.m_237113_("Slain"));
        this.info = info;
        this.tip = tip;
        this.vanilla = vanilla;

        // May be null for an unregistered entity id; the name, the weakness scan and the portrait
        // each handle that.
        var type = ForgeRegistries.ENTITY_TYPES.getValue(tip.entity());
        // The tip's own name outranks the registry one.
        this.name = !tip.name().isEmpty() ? tip.name()
                : type != null ? type.m_20676_().getString()
                : tip.entity().toString();
        // Falls back to the raw namespace when no loaded mod has that id, so a tip for a missing
        // mod still shows its namespace.
        this.modName = ModList.get().getModContainerById(tip.entity().m_135827_())
                .map(c -> c.getModInfo().getDisplayName())
                .orElse(tip.entity().m_135827_());

        StringBuilder sub = new StringBuilder();
        // Indirect deaths win; otherwise a killer whose id differs from the tip's entity is named,
        // and an unregistered killer leaves the subtitle empty.
        if (info.indirect()) {
            if (sub.length() > 0) sub.append("  ·  ");
            sub.append("its lingering effects got you");
        } else if (!info.killer().equals(tip.entity())) {
            var killer = ForgeRegistries.ENTITY_TYPES.getValue(info.killer());
            if (killer != null) {
                if (sub.length() > 0) sub.append("  ·  ");
                sub.append("killed by its ").append(killer.m_20676_().getString());
            }
        }
        this.subtitle = sub.toString();

        // Weakness icons come from linggango_tweaks' entity tags, when that mod is loaded.
        if (type != null && ModList.get().isLoaded("linggango_tweaks")) {
            for (String k : KINDS) {
                var weakTo  = TagKey.m_203882_(Registries.f_256939_,
                        new ResourceLocation("linggango_tweaks", "weak_to/" + k));
                var resists = TagKey.m_203882_(Registries.f_256939_,
                        new ResourceLocation("linggango_tweaks", "resists/" + k));
                // A kind counts only when tagged weak and not also tagged resistant, so an entity
                // in both tags gets no banner.
                if (type.m_204039_(weakTo) && !type.m_204039_(resists)) {
                    weak.add(new ResourceLocation("linggango_tweaks",
                            "textures/gui/banners/" + k + "_small.png"));
                }
            }
        }

        this.openedAt = Util.m_137550_();
        this.lastFrame = openedAt;
    }

    @Override
    protected void m_7856_() {
        // Rebuilt every time init runs, so the portrait entity is created fresh each time.
        this.portrait = new EntityPortrait(tip.entity());

        // Width caps at 440 but keeps a 12 px margin on each side of narrow windows.
        this.cardW = Math.min(440, f_96543_ - 24);
        this.innerX = cardX + Frame.SIDE + PAD;
        // Inside both frame sides. At width 440 this is 440 - 26 - 20 = 394.
        this.innerW = cardW - Frame.SIDE * 2 - PAD * 2;

        // Cleared first because init can run more than once on the same screen.
        body.clear();
        for (var phase : tip.phases()) {
            if (!phase.name().isEmpty()) {
                for (var x : f_96547_.m_92923_(Component.m_237113_(phase.name()).m_130940_(ChatFormatting.BOLD), innerW))
                    body.add(new Line(x, ACCENT, 0));
            }
            for (String t : phase.tips()) {
                boolean first = true;
                // Tips wrap 10 px narrower than headings; the first wrapped line gets indent -1,
                // drawn as a bullet plus a 10 px shift, and continuation lines get indent 10 so
                // they line up under the bullet text.
                for (var x : f_96547_.m_92923_(Component.m_237113_(t), innerW - 10)) {
                    body.add(new Line(x, TEXT, first ? -1 : 10));
                    first = false;
                }
            }
            // Blank spacer after each phase; its colour is unused because the sequence is empty.
            body.add(new Line(FormattedCharSequence.f_13691_, 0, 0));
        }
        // Drops the spacer left after the last phase.
        if (!body.isEmpty()) body.remove(body.size() - 1);
        if (body.isEmpty()) {
            body.add(new Line(Component.m_237113_(
                    "No notes on this one yet. Watch its attacks and find the opening.").m_7532_(),
                    DIM, 0));
        }

        // The header is 29 + 10 + 64 + 10 = 113.
        int header = Frame.TOP + PAD + PORTRAIT + PAD;   // frame top, portrait row
        // Room below the body for the mercy or boss line and the button.
        int footer = 68;
        // Example: 20 body lines need 20 * 11 + 6 = 226, so the card is 113 + 226 + 68 = 407 high
        // on a tall window; shorter windows cap it at height - 24 and the body scrolls.
        int wanted = body.size() * LINE + 6;
        this.cardH = Math.min(f_96544_ - 24, header + wanted + footer);
        this.cardX = (f_96543_ - cardW) / 2;
        this.cardY = (f_96544_ - cardH) / 2;
        this.innerX = cardX + Frame.SIDE + PAD;
        this.bodyTop = cardY + header;
        this.bodyBottom = cardY + cardH - footer;

        this.buttonX = cardX + (cardW - BUTTON_W) / 2;
        // The button sits 8 px above the bottom frame inset.
        this.buttonY = cardY + cardH - Frame.BOTTOM - 8 - BUTTON_H;
        this.scroll = 0;
    }

    /**
     * 20 client ticks per second; a setting of zero unlocks at once.
     */
    private int lockTicks() { return IodConfig.LOCK_SECONDS.get() * 20; }
    /**
     * After proceed this stays false, so further clicks or keys during the fade-out do nothing.
     */
    private boolean unlocked() { return ticks >= lockTicks() && releasedAt == 0; }

    @Override
    public void m_86600_() {
        ticks++;
        if (portrait != null) portrait.tick();
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        long now = Util.m_137550_();
        // Normalise to a 60fps frame so the spring constants behave the same
        // at any frame rate.
        float dt = Math.min((now - lastFrame) / 16.7f, 4f);
        lastFrame = now;

        // Fade in, and out when leaving.
        float fade = Math.min(1f, (now - openedAt) / (float) FADE_IN_MS);
        // Ease-out curve: a linear 0.5 becomes 0.75.
        fade = 1f - (1f - fade) * (1f - fade);
        if (releasedAt > 0) {
            float out = Math.min(1f, (now - releasedAt) / (float) FADE_OUT_MS);
            // Once the fade-out completes, switch to the stored screen and draw nothing this
            // frame.
            if (out >= 1f) {
                f_96541_.m_91152_(vanilla);
                return;
            }
            fade *= 1f - out;
        }
        // Floor of 4 because the font renderer draws colours with a near-zero alpha byte fully
        // opaque.
        int a = Math.max(4, (int) (fade * 255));

        boolean overButton = overButton(mouseX, mouseY) && unlocked();
        // Moves hover a quarter of the way to its target per 60fps frame; the step is capped at 1
        // so long frames snap instead of overshooting.
        hover += ((overButton ? 1f : 0f) - hover) * Math.min(1f, 0.25f * dt);

        // Backdrop
        gui.m_280024_(0, 0, f_96543_, f_96544_, argb(a * 225 / 255, theme.backdropTop),
                argb(a * 240 / 255, theme.backdropBottom));

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Tints the frame texture by the fade, then resets the tint so later draws are not dimmed
        // twice.
        gui.m_280246_(1, 1, 1, fade);
        Frame.draw(gui, theme, cardX, cardY, cardW, cardH);
        gui.m_280246_(1, 1, 1, 1);

        // Header
        gui.m_280056_(f_96547_, "You died", cardX + 16, cardY + 10, argb(a, TITLE), false);
        gui.m_280056_(f_96547_, modName, cardX + cardW - 16 - f_96547_.m_92895_(modName), cardY + 10, argb(a, DIM), false);

        int py = cardY + Frame.TOP + PAD;
        int px = innerX + PORTRAIT / 2;
        // Sunken fill first, then a 1 px rim just outside it.
        gui.m_280509_(innerX, py, innerX + PORTRAIT, py + PORTRAIT, argb(a, WELL));
        frame(gui, innerX, py, PORTRAIT, PORTRAIT, argb(a, RIM));

        if (portrait != null && portrait.present()) {
            // Sways ±18 degrees around 200; partialTick smooths the motion between ticks.
            float angle = 200f + (float) Math.sin((ticks + partialTick) / 55.0) * 18f;
            // Scissor keeps the model from spilling outside the portrait box.
            gui.m_280588_(innerX, py, innerX + PORTRAIT, py + PORTRAIT);
            portrait.render(gui, px, py + PORTRAIT - 6, PORTRAIT, angle);
            gui.m_280618_();
        } else {
            // Skull glyph when there is no living entity to draw or its rendering failed.
            gui.m_280137_(f_96547_, "☠", px, py + PORTRAIT / 2 - 4, argb(a, DIM));
        }

        int tx = innerX + PORTRAIT + 12;
        int ty = py + 2;
        int tw = innerX + innerW - tx;

        gui.m_280056_(f_96547_, "SLAIN BY", tx, ty, argb(a, DIM), false);
        var pose = gui.m_280168_();
        pose.m_85836_();
        pose.m_252880_(tx, ty + 12, 0);
        // The name is drawn at 1.5x, so its truncation width is divided by 1.5 to fit tw screen
        // pixels.
        pose.m_85841_(1.5f, 1.5f, 1);
        gui.m_280056_(f_96547_, f_96547_.m_92834_(name, (int) (tw / 1.5f)), 0, 0, argb(a, TITLE), true);
        pose.m_85849_();
        gui.m_280056_(f_96547_, f_96547_.m_92834_(subtitle, tw), tx, ty + 31, argb(a, DIM), false);
        // The count switches to the bad colour from the third death on.
        gui.m_280056_(f_96547_, "Deaths: " + info.deaths(), tx, ty + 45,
                argb(a, info.deaths() > 2 ? BAD : TEXT), false);

        if (!weak.isEmpty()) {
            // Up to three banners, right-aligned beside the death count.
            int iw = 44, ih = 16;
            int icons = Math.min(3, weak.size());
            // Three banners span 3 * 44 + 2 * 3 = 138 px.
            int span = icons * iw + (icons - 1) * 3;
            int ix = innerX + innerW - span;
            String label = "Weak to";
            gui.m_280056_(f_96547_, label, ix - 6 - f_96547_.m_92895_(label), ty + 45, argb(a, DIM), false);
            gui.m_280246_(1, 1, 1, fade);
            for (int i = 0; i < icons; i++)
                gui.m_280163_(weak.get(i), ix + i * (iw + 3), ty + 41, 0, 0, iw, ih, iw, ih);
            gui.m_280246_(1, 1, 1, 1);
        }

        // Body - a clipped scroll region between two rules
        GuiRule.fade(gui, innerX, bodyTop - 5, innerW, ACCENT, a);
        int visible = bodyBottom - bodyTop;
        int total = body.size() * LINE;
        // Clamps to 0..total-visible; when the content fits, that upper bound is negative and the
        // outer max makes it 0.
        scroll = Math.max(0, Math.min(scroll, total - visible));

        gui.m_280588_(cardX, bodyTop, cardX + cardW, bodyBottom);
        int y = bodyTop + 3 - scroll;
        for (Line line : body) {
            // Only rows overlapping the clipped region are drawn.
            if (y + LINE >= bodyTop && y <= bodyBottom) {
                int x = innerX + Math.max(0, line.indent());
                if (line.indent() < 0) {
                    gui.m_280509_(x + 2, y + 3, x + 5, y + 6, argb(a, ACCENT));
                    x += 10;
                }
                gui.m_280649_(f_96547_, line.text(), x, y, argb(a, line.color()), false);
            }
            y += LINE;
        }
        gui.m_280618_();

        if (total > visible) {
            int bx = cardX + cardW - Frame.SIDE - 4;
            gui.m_280509_(bx, bodyTop, bx + 2, bodyBottom, argb(a, WELL));
            // Thumb height is proportional to the visible share, at least 8 px: visible 100 and
            // total 400 give 25.
            int th = Math.max(8, visible * visible / total);
            int ty2 = bodyTop + (visible - th) * scroll / Math.max(1, total - visible);
            gui.m_280509_(bx, ty2, bx + 2, ty2 + th, argb(a, RIM));
        }

        // Footer
        GuiRule.fade(gui, innerX, bodyBottom + 4, innerW, ACCENT, a);
        int fy = bodyBottom + 10;
        if (info.mercyNext() > 0) {
            // mercyNext is a fraction, so 0.25 shows as 25%.
            int pct = Math.round(info.mercyNext() * 100);
            gui.m_280137_(f_96547_, "It returns weaker: " + pct + "% less health and damage",
                    cardX + cardW / 2, fy, argb(a, GOOD));
        } else if (tip.boss()) {
            gui.m_280137_(f_96547_, "Learn its pattern. It grows weaker each time it kills you.",
                    cardX + cardW / 2, fy, argb(a, DIM));
        }

        drawButton(gui, a, partialTick);
        // Widgets from the base class draw after the card, on top of it.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    /**
     * A 1 px outline drawn just outside the rect, so the w by h interior stays uncovered.
     */
    private void frame(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.m_280509_(x - 1, y - 1, x + w + 1, y, c);
        g.m_280509_(x - 1, y + h, x + w + 1, y + h + 1, c);
        g.m_280509_(x - 1, y, x, y + h, c);
        g.m_280509_(x + w, y, x + w + 1, y + h, c);
    }

    private void drawButton(GuiGraphics gui, int a, float partialTick) {
        // Uses ticks alone rather than unlocked, so the button keeps its open look during the
        // fade-out.
        boolean open = ticks >= lockTicks();
        int x0 = buttonX, y0 = buttonY, x1 = buttonX + BUTTON_W, y1 = buttonY + BUTTON_H;
        gui.m_280509_(x0, y0, x1, y1, argb(a, WELL));

        if (!open) {
            // Progress bar: fills left-to-right across the lock window.
            float p = Math.min(1f, (ticks + partialTick) / Math.max(1, lockTicks()));
            int w = (int) ((BUTTON_W - 2) * p);
            gui.m_280509_(x0 + 1, y0 + 1, x0 + 1 + w, y1 - 1, argb(a * 90 / 255, ACCENT));
        } else {
            // Fill alpha grows from 28% to 58% of a as hover goes from 0 to 1.
            gui.m_280509_(x0 + 1, y0 + 1, x1 - 1, y1 - 1, argb((int) (a * (0.28f + 0.3f * hover)), ACCENT));
            gui.m_280509_(x0 + 1, y0 + 1, x1 - 1, y0 + 2, argb((int) (a * (0.2f + 0.3f * hover)), 0xFFFFFF));
        }

        frame(gui, x0, y0, BUTTON_W, BUTTON_H, argb(a, open ? lerpColour(RIM, TITLE, hover) : RIM));
        String label = open ? "Continue" : "Read up...";
        gui.m_280137_(f_96547_, label, x0 + BUTTON_W / 2, y0 + 6,
                argb(a, open ? lerpColour(TITLE, 0xFFFFFF, hover) : DIM));
    }

    /**
     * Interpolates each RGB channel on its own and drops alpha, which argb adds back; t is clamped
     * to 0..1.
     */
    private static int lerpColour(int a, int b, float t) {
        t = Math.max(0, Math.min(1, t));
        int r = (int) (((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * t);
        int gr = (int) (((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * t);
        int bl = (int) ((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * t);
        return (r << 16) | (gr << 8) | bl;
    }

    private boolean overButton(double mx, double my) {
        return mx >= buttonX && mx < buttonX + BUTTON_W && my >= buttonY && my < buttonY + BUTTON_H;
    }

    /**
     * Only the first call stamps the time and plays the click sound.
     */
    private void proceed() {
        if (releasedAt > 0) return;
        releasedAt = Util.m_137550_();
        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1f));
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0 && unlocked() && overButton(mx, my)) {
            proceed();
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // GLFW key codes for Enter, keypad Enter and Space.
        if (unlocked() && (key == 257 || key == 335 || key == 32)) {
            proceed();
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Each wheel notch moves two rows (22 px); render clamps the result.
        scroll -= (int) (delta * LINE * 2);
        return true;
    }

    /**
     * Not a pause screen, so the game keeps running behind the card.
     */
    @Override
    public boolean m_7043_() { return false; }

    /**
     * Escape does not close the card, so Continue is the only way out.
     */
    @Override
    public boolean m_6913_() { return false; }

    private static int argb(int alpha, int rgb) {
        // Clamps alpha to 0..255 and replaces the high byte: argb(300, 0x123456) gives 0xFF123456.
        return (Math.max(0, Math.min(255, alpha)) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * An indent of -1 means a bullet line, 0 means flush left, and a positive value shifts the
     * line by that many pixels.
     */
    private record Line(FormattedCharSequence text, int color, int indent) {}
}
