package com.belmenex.crazy.ccmxl;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
