package com.wellevo.info_on_death;

/**
 * The death screen's colour scheme. {@link #CRIMSON} is drawn textured; {@link #SLATE} is not.
 */
public enum Theme {
    /**
     * Colours are plain 24-bit RGB with no alpha byte. The arguments must follow the constructor:
     * the flag, then fourteen colours in field order.
     */
    SLATE(false,
            0xE6E8EB, 0x8F98A3, 0xF4F6F8,   // text / dim / title
            0x8FB8DE, 0x9FD08A, 0xE2827A,   // accent / good / bad
            0x3F4852, 0x11151A,             // rim / well
            0x0C0F12, 0x14181C,             // backdrop top / bottom
            0x1D2229, 0x181C22,             // card top / bottom
            0x3A424C, 0x232930),            // border / header
    /**
     * CRIMSON passes 0 for border and header, unlike SLATE.
     */
    CRIMSON(true,
            0xF2E6D2, 0xB39482, 0xF1BA75,
            0xC9973F, 0x9BE07C, 0xE0736A,
            0xB18469, 0x1E0810,
            0x06020A, 0x1C0508,
            0x2C0B15, 0x250510,
            0, 0);

    public final boolean textured;
    public final int text, dim, title, accent, good, bad, rim, well;
    public final int backdropTop, backdropBottom, cardTop, cardBottom, border, header;

    Theme(boolean textured, int text, int dim, int title, int accent, int good, int bad,
          int rim, int well, int backdropTop, int backdropBottom, int cardTop, int cardBottom,
          int border, int header) {
        this.textured = textured;
        this.text = text;
        this.dim = dim;
        this.title = title;
        this.accent = accent;
        this.good = good;
        this.bad = bad;
        this.rim = rim;
        this.well = well;
        this.backdropTop = backdropTop;
        this.backdropBottom = backdropBottom;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.border = border;
        this.header = header;
    }
}
