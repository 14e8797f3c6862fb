/*
 * Loads typefaces from the app's assets by path and keeps each one in a map keyed by that path, so
 * later lookups of the same path reuse the loaded Typeface. The static getTypeface always goes
 * through the one instance held by FontCacheHolder.
 */
package com.apple.android.sdk.authentication.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

public class FontCache {
    private ConcurrentHashMap cache;
    private static final String tag = "a";

    public FontCache() {
        cache = new ConcurrentHashMap();
    }

    public static Typeface getTypeface(Context context, String sName) {

        return FontCacheHolder.fontCache.loadTypeface(context, sName);
    }

    private Typeface loadTypeface(Context context, String sName) {

        if (cache != null) {
            Typeface t;
            if ((t = (Typeface) cache.get(sName)) == null) {
                t = Typeface.createFromAsset(context.getAssets(), sName);
                if(t != null)
                    cache.put(sName, t);
            }
            return t;
        }
        return null;
    }
}
