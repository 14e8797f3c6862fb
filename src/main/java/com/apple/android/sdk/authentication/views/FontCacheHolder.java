/*
 * Holds the one FontCache instance, created when this class is first loaded.
 */
package com.apple.android.sdk.authentication.views;

class FontCacheHolder {
    public final static FontCache fontCache = new FontCache();
}
