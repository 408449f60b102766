/*
 * Stand-in for Minecraft's LootCondition (class_5341, yarn loot.condition.LootCondition): a pool's conditions,
 * kept as read from the data pack.
 */
package net.minecraft;

public interface class_5341 {
}
