/*
 * Stand-in for Minecraft's TypeFilter (class_5575, yarn util.TypeFilter): picks the entities of one type.
 */
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** The object as T, or null when it is not one. */
    T downcast(B obj);
}
