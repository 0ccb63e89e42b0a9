package com.renrerex;

/**
 * Attribute ids, type byte 0x01. Entries run from 0x00 to 0x2b with no gaps, 44 in all, and each
 * is used once. They are not in name order, so a name's position in this list says nothing about
 * its id. These are compile-time int constants, so each value is copied into every class that
 * reads it. A changed id only reaches callers built against it.
 */
public final class R$attr {
    public static final int alignmentMode=0x7f01000f;
    public static final int columnCount=0x7f01000d;
    public static final int columnOrderPreserved=0x7f010011;
    public static final int layout_column=0x7f010015;
    public static final int layout_columnSpan=0x7f010016;
    public static final int layout_columnWeight=0x7f010017;
    public static final int layout_gravity=0x7f010018;
    public static final int layout_row=0x7f010012;
    public static final int layout_rowSpan=0x7f010013;
    public static final int layout_rowWeight=0x7f010014;
    public static final int orientation=0x7f01000b;
    /**
     * The ptr-prefixed attributes hold entries 0x19 through 0x2b. The sv_ attributes hold 0x00
     * through 0x09.
     */
    public static final int ptrAdapterViewBackground=0x7f010029;
    public static final int ptrAnimationStyle=0x7f010025;
    public static final int ptrDrawable=0x7f01001f;
    public static final int ptrDrawableBottom=0x7f01002b;
    public static final int ptrDrawableEnd=0x7f010021;
    public static final int ptrDrawableStart=0x7f010020;
    public static final int ptrDrawableTop=0x7f01002a;
    public static final int ptrHeaderBackground=0x7f01001a;
    public static final int ptrHeaderSubTextColor=0x7f01001c;
    public static final int ptrHeaderTextAppearance=0x7f010023;
    public static final int ptrHeaderTextColor=0x7f01001b;
    public static final int ptrListViewExtrasEnabled=0x7f010027;
    public static final int ptrMode=0x7f01001d;
    public static final int ptrOverScroll=0x7f010022;
    public static final int ptrRefreshableViewBackground=0x7f010019;
    public static final int ptrRotateDrawableWhilePulling=0x7f010028;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010026;
    public static final int ptrShowIndicator=0x7f01001e;
    public static final int ptrSubHeaderTextAppearance=0x7f010024;
    public static final int rowCount=0x7f01000c;
    public static final int rowOrderPreserved=0x7f010010;
    public static final int showcaseViewStyle=0x7f01000a;
    public static final int sv_backgroundColor=0x7f010000;
    public static final int sv_buttonBackgroundColor=0x7f010003;
    public static final int sv_buttonForegroundColor=0x7f010004;
    public static final int sv_buttonText=0x7f010005;
    public static final int sv_detailTextAppearance=0x7f010006;
    public static final int sv_detailTextColor=0x7f010001;
    public static final int sv_showcaseColor=0x7f010008;
    public static final int sv_tintButtonColor=0x7f010009;
    public static final int sv_titleTextAppearance=0x7f010007;
    public static final int sv_titleTextColor=0x7f010002;
    public static final int useDefaultMargins=0x7f01000e;
}
