package com.e.a.a;

/**
 * Icon font glyphs by name: "fa-bell-o" is fa_bell_o; iJ is the glyph's character in the font.
 */
public enum c_2 {
    fa_bell_o('\uf0a2'),
    fa_bug('\uf188'),
    fa_calendar('\uf073'),
    fa_cog('\uf013'),
    fa_credit_card('\uf09d'),
    fa_eject('\uf052'),
    fa_group('\uf0c0'),
    fa_home('\uf015'),
    fa_info_circle('\uf05a'),
    fa_lock('\uf023'),
    fa_map_marker('\uf041'),
    fa_newspaper_o('\uf1ea'),
    fa_question_circle('\uf059'),
    fa_refresh('\uf021'),
    fa_times('\uf00d'),
    fa_user('\uf007');

    public final char iJ;

    c_2(char character) {
        this.iJ = character;
    }
}
