package com.syvetia.weighter;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
