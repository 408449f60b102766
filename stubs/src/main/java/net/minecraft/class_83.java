/*
 * Stand-in for Minecraft's LootTableEntry (yarn loot.entry.LootTableEntry): a loot entry that rolls another
 * table. Only read from data packs; the mod never names it.
 */
package net.minecraft;

import com.google.gson.JsonArray;

public final class class_83 extends class_85 {
    final class_2960 table;

    class_83(class_2960 table, int weight, JsonArray functions) {
        super(weight, functions);
        this.table = table;
    }
}
