/*
 * Stand-in for Minecraft's array tags NbtByteArray (id 7), NbtIntArray (id 11) and NbtLongArray (id 12)
 * (class_2483 is the game's AbstractNbtList, their common parent): a tag id and a primitive array.
 */
package net.minecraft;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

public class class_2483 implements class_2520 {
    private final byte type;
    private final Object array;

    private class_2483(int type, Object array) {
        this.type = (byte) type;
        this.array = Objects.requireNonNull(array);
    }

    public static class_2483 ofBytes(byte[] values) { return new class_2483(7, values); }
    public static class_2483 ofInts(int[] values) { return new class_2483(11, values); }
    public static class_2483 ofLongs(long[] values) { return new class_2483(12, values); }

    /** The byte[], int[] or long[] held, by the tag id. */
    public Object array() { return array; }

    @Override public byte getType() { return type; }
    @Override public String method_10714() { return toString(); }

    @Override
    public String toString() {
        String prefix = type == 7 ? "B" : type == 11 ? "I" : "L";
        String suffix = type == 7 ? "b" : type == 11 ? "" : "L";
        StringBuilder sb = new StringBuilder("[").append(prefix).append(';');
        for (int i = 0; i < Array.getLength(array); i++) {
            sb.append(i == 0 ? "" : ",").append(Array.get(array, i)).append(suffix);
        }
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2483 a && a.type == type && Objects.deepEquals(a.array, array);
    }

    @Override public int hashCode() { return 31 * type + Arrays.deepHashCode(new Object[] {array}); }
}
