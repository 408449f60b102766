/*
 * Stand-in for Minecraft's AbstractNbtNumber (class_2514) and the number tags NbtByte, NbtShort, NbtInt, NbtLong
 * and NbtFloat, told apart by their tag id (1..5). NbtDouble (class_2489, id 6) extends it.
 */
package net.minecraft;

public class class_2514 implements class_2520 {
    private static final String[] SUFFIX = {"", "b", "s", "", "L", "f", "d"};
    private final byte type;
    private final Number value;

    class_2514(int type, Number value) {
        this.type = (byte) type;
        this.value = value;
    }

    public static class_2514 ofByte(byte value) { return new class_2514(1, value); }
    public static class_2514 ofShort(short value) { return new class_2514(2, value); }
    public static class_2514 ofInt(int value) { return new class_2514(3, value); }
    public static class_2514 ofLong(long value) { return new class_2514(4, value); }
    public static class_2514 ofFloat(float value) { return new class_2514(5, value); }

    public Number value() { return value; }

    @Override public byte getType() { return type; }
    @Override public String method_10714() { return toString(); }
    @Override public String toString() { return value + SUFFIX[type]; }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2514 n && n.type == type && n.value.equals(value);
    }

    @Override public int hashCode() { return 31 * type + value.hashCode(); }
}
