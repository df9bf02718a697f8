/*
 * Wraps one shared java.util.Random; seed makes its sequence repeat.
 */
package dormerix.engine;

import java.util.Random;

/**
 * The game's random numbers.
 */
public final class Randomizer {

    private static Random random = new Random();

    public static void init() {
        random = new Random();
    }

    public static void seed(int seed) {
        random.setSeed(seed);
    }

    // A number from 0 up
    public static int next() {
        // Gives a number from 0 to 2147483646.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static int nextInt(int n) {
        return random.nextInt(n);
    }
}
