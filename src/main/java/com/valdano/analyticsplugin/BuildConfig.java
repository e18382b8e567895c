package com.valdano.analyticsplugin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
