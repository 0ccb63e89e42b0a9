/*
 * Encodes a byte array as standard Base64 text with '=' padding. Each group of three input bytes
 * becomes four alphabet characters, and a space is added after every 60 output characters.
 * Example: the bytes of "Ma" (0x4D, 0x61) give o0=19 'T', o1=(1<<4)|6=22 'W', o2=1<<2=4 'E', then
 * '=', so the result is "TWE=". A null array throws on the length read.
 */
package com.renrerex.util;

public class Base64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encode(final byte[] in) {

        final int iLen = in.length;
        final StringBuffer out = new StringBuffer(iLen * 3 / 2);
        int ip = 0;
        final int iEnd = iLen - 3;
        int count = 0;
        while (ip <= iEnd) {
            // Masking with 0xff turns signed bytes into the range 0..255, so the right shifts
            // bring in no sign bits.
            final int i0 = in[ip++] & 0xff;
            final int i1 = in[ip++] & 0xff;
            final int i2 = in[ip++] & 0xff;
            final int o0 = i0 >> 2;
            final int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            final int o2 = ((i1 & 0xf) << 2) | (i2 >> 6);
            final int o3 = i2 & 0x3F;

            out.append(ALPHABET[o0 & 0x3F]);
            out.append(ALPHABET[o1 & 0x3F]);
            out.append(ALPHABET[o2 & 0x3F]);
            out.append(ALPHABET[o3 & 0x3F]);

            // a space after every 15 groups of four characters
            if (count++ >= 14) {
                // count is 14 on the fifteenth group, so the space follows every 60 characters. A
                // 45-byte input therefore ends with a trailing space.
                out.append(" ");
                count = 0;
            }
        }

        // Two leftover bytes give three characters plus one '='. One leftover byte gives two
        // characters plus "==". With none left nothing is added, so empty input returns an empty
        // string.
        if (ip == iLen - 2) {
            final int i0 = in[ip++] & 0xff;
            final int i1 = in[ip++] & 0xff;
            final int o0 = i0 >> 2;
            final int o1 = ((i0 & 3) << 4) | (i1 >> 4);
            final int o2 = ((i1 & 0xf) << 2);
            out.append(ALPHABET[o0 & 0x3F]);
            out.append(ALPHABET[o1 & 0x3F]);
            out.append(ALPHABET[o2 & 0x3F]);
            out.append((char) 0x3d);
        } else if (ip == iLen - 1) {
            final int i0 = in[ip++] & 0xff;
            final int o0 = i0 >> 2;
            final int o1 = ((i0 & 3) << 4);
            out.append(ALPHABET[o0 & 0x3F]);
            out.append(ALPHABET[o1 & 0x3F]);
            out.append((char) 0x3d);
            out.append((char) 0x3d);
        }
        return out.toString();
    }

}
