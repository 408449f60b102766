/*
 * Stand-in for Minecraft's LootFunction (class_117, yarn loot.function.LootFunction): a pool's functions, kept
 * as read from the data pack.
 */
package net.minecraft;

public interface class_117 {
}
