package com.calnenor.borrachoerrante;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
