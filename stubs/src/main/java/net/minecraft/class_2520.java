/*
 * Stand-in for Minecraft's NbtElement (class_2520, yarn nbt.NbtElement): the common type of every NBT tag.
 * getType is the stand-in's name for the tag id the game keeps (0 end, 1 byte .. 12 long array).
 */
package net.minecraft;

public interface class_2520 {
    /** The tag id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte getType();

    /** asString: the SNBT text of the tag; an NbtString gives its plain value. */
    String method_10714();
}
