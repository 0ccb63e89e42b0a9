package com.renrerex;

/**
 * Entry order does not follow name order here: contact_type_array is entry 0 and contact_key_array
 * is entry 1.
 */
public final class R$array {
    public static final int umeng_fb_contact_key_array=0x7f0b0001;
    public static final int umeng_fb_contact_type_array=0x7f0b0000;
    public static final int umeng_fb_tabs_title=0x7f0b0002;
}
