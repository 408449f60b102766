/*
 * Stand-in for Minecraft's LootableContainerBlockEntity (class_2621, yarn block.entity.LootableContainerBlockEntity):
 * a container that keeps the loot table it is to be filled from, saved as "LootTable".
 */
package net.minecraft;

public abstract class class_2621 extends class_2586 {
    private class_5321<class_52> lootTable;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public class_5321<class_52> method_54869() {
        return lootTable;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_10573("LootTable", 8)) {
            lootTable = class_5321.method_29179(class_7924.field_50079, class_2960.method_12829(nbt.method_10558("LootTable")));
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // The game also writes a nonzero LootTableSeed; this stub keeps none.
        if (lootTable != null) nbt.method_10582("LootTable", lootTable.method_29177().toString());
    }
}
