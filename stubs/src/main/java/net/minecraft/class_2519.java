/*
 * Stand-in for Minecraft's NbtString (class_2519, yarn nbt.NbtString): a string tag (id 8).
 */
package net.minecraft;

import java.util.Objects;

public class class_2519 implements class_2520 {
    private final String value;

    public class_2519(String value) {
        this.value = Objects.requireNonNull(value, "Null string not allowed");
    }

    @Override public byte getType() { return 8; }
    /** asString: the plain value. */
    @Override public String method_10714() { return value; }
    @Override public String toString() { return quote(value); }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }

    /**
     * Always uses double quotes; the game picks single quotes when the text's first quote mark is
     * a double quote.
     */
    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
