/*
 * Loads the crazyjni native library once, when the class initializes, and exposes static native
 * methods that each return a string for a given Context.
 */
package com.belmenex.crazy;

import android.content.Context;

public class CrazyNative {
    private static final String LIB = "crazyjni";

    static {
        System.loadLibrary(LIB);
    }

    public static native String getKey(Context context);

    public static native String getShuziName(Context context);

    public static native String getShuziBigName(Context context);

    public static native String getFontKatongName(Context context);

    public static native String getFontNorName(Context context);

    public static native String getDescribName(Context context);
}
