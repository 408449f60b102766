/*
 * Stand-in for Minecraft's NbtDouble (class_2489, yarn nbt.NbtDouble): the number tag with id 6.
 */
package net.minecraft;

public class class_2489 extends class_2514 {
    private class_2489(double value) {
        super(6, value);
    }

    /** of */
    public static class_2489 method_23241(double value) {
        return new class_2489(value);
    }
}
