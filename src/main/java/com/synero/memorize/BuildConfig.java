package com.synero.memorize;

/**
 * This class contains constant values describing the current build.
 */
public final class BuildConfig {
    /**
     * Whether we are in debug mode.
     */
    public static final boolean DEBUG = false;
}
