package com.renrerex;

/**
 * Each value is a resource id, not a colour. For example, 0x7f0a0003 must be resolved through the
 * app's Resources to get the packed ARGB value. Passing the id itself to a colour setter paints
 * whatever colour those bits encode. Entries 0x00 through 0x24 are all used, with no gaps.
 */
public final class R$color {
    public static final int black=0x7f0a0003;
    public static final int black_12=0x7f0a0016;
    public static final int black_26=0x7f0a0015;
    public static final int black_5=0x7f0a0017;
    public static final int black_54=0x7f0a0014;
    public static final int black_70=0x7f0a0013;
    public static final int black_87=0x7f0a0012;
    public static final int blue=0x7f0a0005;
    public static final int driver=0x7f0a0011;
    public static final int grouplist=0x7f0a000e;
    public static final int hei=0x7f0a000b;
    public static final int hui=0x7f0a0008;
    public static final int line=0x7f0a0007;
    public static final int lv=0x7f0a0009;
    public static final int main_bg=0x7f0a000a;
    public static final int message=0x7f0a000c;
    public static final int possible_result_points=0x7f0a0024;
    public static final int red=0x7f0a0006;
    public static final int result_minor_text=0x7f0a001d;
    public static final int result_points=0x7f0a001e;
    public static final int result_text=0x7f0a001f;
    public static final int result_view=0x7f0a0020;
    public static final int status_text=0x7f0a0021;
    public static final int sylv=0x7f0a000d;
    public static final int tabhui=0x7f0a0010;
    public static final int tabs=0x7f0a0000;
    public static final int tophei=0x7f0a000f;
    public static final int transparent=0x7f0a001c;
    public static final int viewfinder_laser=0x7f0a0022;
    public static final int viewfinder_mask=0x7f0a0023;
    public static final int white=0x7f0a0001;
    public static final int white_12=0x7f0a001a;
    public static final int white_30=0x7f0a0019;
    public static final int white_50=0x7f0a001b;
    public static final int white_76=0x7f0a0018;
    public static final int yellow=0x7f0a0004;
    public static final int yin=0x7f0a0002;
}
