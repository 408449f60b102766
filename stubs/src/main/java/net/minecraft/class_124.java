/*
 * Stand-in for Minecraft's Formatting (class_124, yarn util.Formatting): the chat colour the mod uses.
 */
package net.minecraft;

public enum class_124 {
    field_1075
}
