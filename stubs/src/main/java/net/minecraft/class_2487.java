/*
 * Stand-in for Minecraft's NbtCompound (class_2487, yarn nbt.NbtCompound): a plain map of named tags with the
 * game's typed getters. Only the members the mod calls, plus what reading and writing a structure file needs.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here, while the game's compound is backed by a HashMap, so its key
     * order differs.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte getType() { return 10; }
    @Override public String method_10714() { return toString(); }

    /** getKeys */
    public Set<String> method_10541() { return entries.keySet(); }

    /** get */
    public class_2520 method_10580(String key) { return entries.get(key); }

    /** put: returns the element the key held before, or null. */
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        return entries.put(key, element);
    }

    /** putInt */
    public void method_10569(String key, int value) { method_10566(key, class_2514.ofInt(value)); }

    /** putString */
    public void method_10582(String key, String value) { method_10566(key, new class_2519(value)); }

    /** contains: the key holds a tag of this id; 99 asks for any number tag (ids 1-6). A missing key has id 0. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        int held = element == null ? 0 : element.getType();
        return held == type || (type == 99 && held >= 1 && held <= 6);
    }

    /** getInt: the number as an int, or 0 when the key holds no number. */
    public int method_10550(String key) {
        return method_10573(key, 99) ? ((class_2514) entries.get(key)).value().intValue() : 0;
    }

    /** getByte: the number as a byte, or 0 when the key holds no number. */
    public byte method_10571(String key) {
        return method_10573(key, 99) ? ((class_2514) entries.get(key)).value().byteValue() : 0;
    }

    /** getString: the string, or "" when the key holds no string tag. */
    public String method_10558(String key) {
        return method_10573(key, 8) ? entries.get(key).method_10714() : "";
    }

    /** getCompound: the compound, or a new empty one (not stored) when the key holds none. */
    public class_2487 method_10562(String key) {
        return method_10573(key, 10) ? (class_2487) entries.get(key) : new class_2487();
    }

    /** getList: the list when it is empty or holds tags of this id, else a new empty list (not stored). */
    public class_2499 method_10554(String key, int type) {
        if (method_10573(key, 9)) {
            class_2499 list = (class_2499) entries.get(key);
            if (list.isEmpty() || list.getHeldType() == type) {
                return list;
            }
        }
        return new class_2499();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            String key = e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : class_2519.quote(e.getKey());
            sb.append(sb.length() > 1 ? "," : "").append(key).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
}
