/*
 * Writes messages at error level, under a fixed tag or a given one, while debug is on. Null
 * messages are dropped.
 */
package com.renrerex.util;

import android.util.Log;

public class Logger {

    /**
     * Never reassigned in this class, so logging stays on.
     */
    private static boolean debug = true;

    public static void logMessage(String message) {
        if (debug && message != null) {
            Log.e("zzzx", message);
        }
    }

    public static void logTagged(String tag, String message) {
        if (debug && message != null) {
            Log.e(tag, message);
        }
    }

}
