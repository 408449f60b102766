/*
 * Stand-in for Minecraft's Random (class_5819, yarn util.math.random.Random): a seeded random source.
 */
package net.minecraft;

public final class class_5819 {
    private final java.util.Random random;

    private class_5819(long seed) {
        this.random = new java.util.Random(seed);
    }

    /** Stand-in only: the game's Random.create(seed). */
    public static class_5819 create(long seed) {
        return new class_5819(seed);
    }

    /** Stand-in only: the game's Random.nextInt(bound). */
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
