/*
 * Stand-in for Minecraft's TooltipType (class_1836, yarn item.tooltip.TooltipType): basic or advanced tooltips.
 */
package net.minecraft;

public enum class_1836 {
    BASIC,
    ADVANCED
}
