package com.zalbevia.cricky;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
