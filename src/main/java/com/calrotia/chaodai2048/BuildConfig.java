package com.calrotia.chaodai2048;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
