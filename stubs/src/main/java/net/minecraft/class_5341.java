/*
 * Stand-in for Minecraft's LootCondition (class_5341, yarn loot.condition.LootCondition); the stand-in's pools
 * have no conditions.
 */
package net.minecraft;

public interface class_5341 {
}
