package com.cyrerio.uni;

/**
 * Stands in for the BuildConfig that the Android Gradle plugin generates (this build has none).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cyrerio.uni";
}
