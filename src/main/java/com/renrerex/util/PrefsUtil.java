/*
 * Saves and loads single values in the private preferences file "share_date". The typed
 * SharedPreferences call is chosen from the runtime class name of the passed value. Both methods
 * use that file, so a key saved with one type must be read with a default of the same type.
 */
package com.renrerex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    /**
     * value must not be null, since its class is read first. A type other than the five listed
     * writes nothing, yet commit still runs. commit writes synchronously, and its boolean result
     * is dropped.
     */
    public static void savePref(Context context, String key, Object value) {
        String type = value.getClass().getSimpleName();

        SharedPreferences.Editor editor = context.getSharedPreferences("share_date", Context.MODE_PRIVATE).edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }

        editor.commit();
    }

    /**
     * value both picks the type and is the default returned when key is absent. Example:
     * getPref(ctx, "n", 0) returns the stored int boxed as an Integer, or 0. Unlisted types return
     * null.
     */
    public static Object getPref(Context context, String key, Object value) {
        String type = value.getClass().getSimpleName();

        SharedPreferences sp = context.getSharedPreferences("share_date", Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) value);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) value);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) value);
        }


        return null;
    }

}
