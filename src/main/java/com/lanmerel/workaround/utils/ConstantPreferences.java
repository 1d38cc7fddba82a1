/*
 * Holds two fixed integer constants, a step of 5 and a threshold of 10; the private constructor
 * prevents instances.
 */
package com.lanmerel.workaround.utils;

public final class ConstantPreferences {
    public static final int REVIEW_COMPLETED_LEVEL_STEP = 5;
    public static final int REVIEW_COMPLETED_LEVEL_THRESHOLD = 10;

    private ConstantPreferences() {}
}
