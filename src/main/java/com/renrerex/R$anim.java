package com.renrerex;

/**
 * Animation ids. For example, 0x7f040002 splits into package 0x7f, type 0x04 and entry 2.
 */
public final class R$anim {
    public static final int progress_round=0x7f040000;
    public static final int slide_in_from_bottom=0x7f040001;
    public static final int slide_in_from_top=0x7f040002;
    public static final int slide_out_to_bottom=0x7f040003;
    public static final int slide_out_to_top=0x7f040004;
}
