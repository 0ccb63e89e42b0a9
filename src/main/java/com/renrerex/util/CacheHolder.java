/*
 * Lazily creates one shared BitmapUtils that caches under StorageConfig.storageDir, with 10 MB and
 * 50 MB size limits.
 */
package com.renrerex.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class CacheHolder {

    private static BitmapUtils cache;

    public static BitmapUtils getCache(Context context){
        // Only the first caller's context is used; every later argument is ignored once cache is
        // set.
        if(cache==null){
            cache=new BitmapUtils(context, StorageConfig.storageDir, 10 * 1024 * 1024, 50 * 1024 * 1024);
        }

        return cache;
    }

}
