package com.prisaro.names.util;

import java.util.Random;

/**
 * Random numbers for the occasional prompts and ads.
 */
public class Rand {

    private static final Random random = new Random();

    /**
     * Returns a random number from min to max, both ends included.
     */
    public static int randInt(int min, int max) {
        // max - min + 1 must be positive. For example, randInt(1, 3) calls nextInt(3), which gives
        // 0..2, and adding 1 gives 1..3.
        return random.nextInt(max - min + 1) + min;
    }
}
