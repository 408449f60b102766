/*
 * Stand-in for Minecraft's LootNumberProvider (class_5658, yarn loot.provider.number.LootNumberProvider):
 * how many times a pool rolls.
 */
package net.minecraft;

public interface class_5658 {
}
