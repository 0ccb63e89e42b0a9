/*
 * Holds the app's file directory path, built once from the external storage root when the class
 * loads.
 */
package com.renrerex.util;

import android.os.Environment;

public class StorageConfig {

    public static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaozuanfeng";



}
