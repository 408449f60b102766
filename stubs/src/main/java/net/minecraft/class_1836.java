/*
 * Stand-in for Minecraft's TooltipType (class_1836, yarn item.tooltip.TooltipType): the plain tooltip.
 */
package net.minecraft;

public enum class_1836 {
    BASIC
}
