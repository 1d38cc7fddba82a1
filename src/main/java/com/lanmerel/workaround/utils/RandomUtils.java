/*
 * Provides one shared RandomXS128 generator as a static java.util.Random.
 */
package com.lanmerel.workaround.utils;

import com.badlogic.gdx.math.RandomXS128;

import java.util.Random;

public class RandomUtils {
    public static final Random RANDOM = new RandomXS128();

    private RandomUtils() {}
}
