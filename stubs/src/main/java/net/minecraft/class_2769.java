/*
 * Stand-in for Minecraft's Property (class_2769, yarn state.property.Property): a named block state property
 * and its values in order.
 */
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    /** Stand-in only: the values in the game's order (the first one is in the block's first state). */
    public List<T> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
