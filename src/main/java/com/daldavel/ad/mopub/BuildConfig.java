package com.daldavel.ad.mopub;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
