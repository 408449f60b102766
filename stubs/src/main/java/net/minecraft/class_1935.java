/*
 * Stand-in for Minecraft's ItemConvertible (class_1935, yarn item.ItemConvertible): anything that has an item.
 */
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
