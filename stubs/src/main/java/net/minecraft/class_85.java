/*
 * Stand-in for Minecraft's LeafEntry (class_85, yarn loot.entry.LeafEntry) and its Builder: an entry with a
 * weight and item functions (the functions are kept as the JSON they were read from).
 */
package net.minecraft;

import com.google.gson.JsonArray;

public abstract class class_85 extends class_79 {
    final int weight;
    final JsonArray functions;

    protected class_85(int weight, JsonArray functions) {
        this.weight = weight;
        this.functions = functions;
    }

    public abstract static class class_86 extends class_79.class_80 {
        protected int weight = 1;

        public class_86 method_437(int weight) {
            this.weight = weight;
            return this;
        }
    }
}
