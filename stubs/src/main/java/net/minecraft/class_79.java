/*
 * Stand-in for Minecraft's LootPoolEntry (class_79, yarn loot.entry.LootPoolEntry) and its Builder.
 */
package net.minecraft;

public abstract class class_79 {
    public abstract static class class_80 {
        /** Stand-in only: the game's Builder.build. */
        public abstract class_79 build();
    }
}
