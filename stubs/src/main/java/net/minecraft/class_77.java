/*
 * Stand-in for Minecraft's ItemEntry (class_77, yarn loot.entry.ItemEntry): a loot entry that drops an item.
 */
package net.minecraft;

import com.google.gson.JsonArray;

public final class class_77 extends class_85 {
    final class_1792 item;

    class_77(class_1792 item, int weight, JsonArray functions) {
        super(weight, functions);
        this.item = item;
    }

    public static class_85.class_86 method_411(class_1935 drop) {
        return new class_85.class_86() {
            @Override
            public class_79 build() {
                return new class_77(drop.method_8389(), weight, new JsonArray());
            }
        };
    }
}
