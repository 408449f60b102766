/*
 * Stand-in for Minecraft's MathHelper (class_3532, yarn util.math.MathHelper).
 */
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** A whole number from min to max, both included. */
    public static int method_32751(class_5819 random, int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }
}
