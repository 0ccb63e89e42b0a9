package com.renrerex;

/**
 * These ids name dimensions, not sizes. Resolve them through Resources to get pixels for the
 * current screen density.
 */
public final class R$dimen {
    public static final int action_bar_offset=0x7f060002;
    public static final int action_height=0x7f06000c;
    public static final int button_margin=0x7f060000;
    public static final int default_gap=0x7f060006;
    public static final int header_footer_left_right_padding=0x7f06000a;
    public static final int header_footer_top_bottom_padding=0x7f06000b;
    public static final int indicator_corner_radius=0x7f060008;
    public static final int indicator_internal_padding=0x7f060009;
    public static final int indicator_right_padding=0x7f060007;
    public static final int showcase_radius=0x7f060003;
    public static final int showcase_radius_inner=0x7f060004;
    public static final int showcase_radius_outer=0x7f060005;
    public static final int text_padding=0x7f060001;
}
