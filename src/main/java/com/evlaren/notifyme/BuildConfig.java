package com.evlaren.notifyme;

/**
 * Stand-in for the BuildConfig that the Android Gradle plugin generates (the Maven build makes none):
 * only the member the code reads. A development build, as the Gradle debug variant would be.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
