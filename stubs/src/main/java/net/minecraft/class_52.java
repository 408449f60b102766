/*
 * Stand-in for Minecraft's LootTable (class_52, yarn loot.LootTable) and its Builder. CODEC reads and writes the
 * data pack JSON of a table: pools with rolls and bonus rolls (a number or a minecraft:uniform), conditions and
 * functions (kept as read), and minecraft:item and minecraft:loot_table entries with weight and functions; table
 * functions and conditions are not modelled.
 * The Builder keeps the game's run-time field name and implements the mod's accessor mixin.
 */
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import io.mivotro.bca.mixin.LootTableBuilderAccessor;

import java.util.ArrayList;
import java.util.List;

public final class class_52 {
    public static final class_52 field_948 = new class_52(List.of());
    public static final Codec<class_52> field_50021 = Codec.of(class_52::decode, class_52::encode);

    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = pools;
    }

    /** Stand-in only: Fabric API's FabricLootTableBuilder.copyOf, a builder holding the table's pools. */
    public static class_53 builderOf(class_52 table) {
        class_53 builder = new class_53();
        // Copies only the pools; Fabric's copyOf also carries over the table's type, functions and
        // random sequence.
        builder.field_949.addAll(table.pools);
        return builder;
    }

    private static JsonElement encode(class_52 table) {
        JsonArray pools = new JsonArray();
        for (class_55 pool : table.pools) {
            JsonObject json = new JsonObject();
            json.add("rolls", encodeNumber(pool.getRolls()));
            JsonArray entries = new JsonArray();
            for (class_79 entry : pool.getEntries()) entries.add(encodeEntry((class_85) entry));
            json.add("entries", entries);
            if (!new class_44(0.0F).equals(pool.getBonusRolls())) json.add("bonus_rolls", encodeNumber(pool.getBonusRolls()));
            if (!pool.getConditions().isEmpty()) json.add("conditions", encodeParts(pool.getConditions()));
            if (!pool.getFunctions().isEmpty()) json.add("functions", encodeParts(pool.getFunctions()));
            pools.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("pools", pools);
        return json;
    }

    private static JsonElement encodeNumber(class_5658 provider) {
        if (provider instanceof class_44 constant) return new JsonPrimitive(constant.comp_1895());
        class_5662 uniform = (class_5662) provider;
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:uniform");
        json.add("min", encodeNumber(uniform.getMin()));
        json.add("max", encodeNumber(uniform.getMax()));
        return json;
    }

    private static JsonObject encodeEntry(class_85 entry) {
        JsonObject json = new JsonObject();
        if (entry instanceof class_77 item) {
            json.addProperty("type", "minecraft:item");
            json.addProperty("name", class_7923.field_41178.getId(item.item).toString());
        } else {
            json.addProperty("type", "minecraft:loot_table");
            json.addProperty("value", ((class_83) entry).table.toString());
        }
        if (entry.weight != 1) json.addProperty("weight", entry.weight);
        if (!entry.functions.isEmpty()) json.add("functions", entry.functions);
        return json;
    }

    private static class_52 decode(JsonElement element) {
        List<class_55> pools = new ArrayList<>();
        JsonObject json = element.getAsJsonObject();
        if (json.has("pools")) {
            for (JsonElement poolElement : json.getAsJsonArray("pools")) {
                JsonObject pool = poolElement.getAsJsonObject();
                ImmutableList.Builder<class_79> entries = ImmutableList.builder();
                for (JsonElement entry : pool.getAsJsonArray("entries")) entries.add(decodeEntry(entry.getAsJsonObject()));
                pools.add(new class_55(entries.build(), decodeParts(pool, "conditions"), decodeParts(pool, "functions"), decodeNumber(pool.get("rolls")),
                        pool.has("bonus_rolls") ? decodeNumber(pool.get("bonus_rolls")) : new class_44(0.0F)));
            }
        }
        return new class_52(List.copyOf(pools));
    }

    /** A pool's condition or function, kept as its JSON. */
    private record Part(JsonElement json) implements class_5341, class_117 {
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> decodeParts(JsonObject pool, String key) {
        List<Object> parts = new ArrayList<>();
        if (pool.has(key)) pool.getAsJsonArray(key).forEach(json -> parts.add(new Part(json)));
        return (List<T>) List.copyOf(parts);
    }

    private static JsonArray encodeParts(List<?> parts) {
        JsonArray json = new JsonArray();
        parts.forEach(part -> json.add(((Part) part).json()));
        return json;
    }

    private static class_5658 decodeNumber(JsonElement json) {
        if (json.isJsonPrimitive()) return class_44.method_32448(json.getAsFloat());
        JsonObject object = json.getAsJsonObject();
        String type = object.has("type") ? object.get("type").getAsString() : "minecraft:constant";
        // Only constant and uniform are read; other provider types the game accepts, such as
        // binomial, throw here.
        switch (type) {
            case "minecraft:constant", "constant":
                return class_44.method_32448(object.get("value").getAsFloat());
            case "minecraft:uniform", "uniform":
                return new class_5662(decodeNumber(object.get("min")), decodeNumber(object.get("max")));
            default:
                throw new IllegalArgumentException("Unknown number provider type: " + type);
        }
    }

    private static class_79 decodeEntry(JsonObject json) {
        String type = json.get("type").getAsString();
        // An entry's quality and conditions are dropped, so they are not written back, unlike the
        // game.
        int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
        JsonArray functions = json.has("functions") ? json.getAsJsonArray("functions") : new JsonArray();
        // Only item and loot_table entries are read; other entry types the game accepts, such as
        // empty and tag, throw here.
        switch (type) {
            case "minecraft:item", "item":
                class_2960 id = class_2960.method_12829(json.get("name").getAsString());
                if (id == null || !class_7923.field_41178.getIds().contains(id)) {
                    throw new IllegalArgumentException("Unknown item: " + json.get("name").getAsString());
                }
                return new class_77(class_7923.field_41178.method_10223(id), weight, functions);
            case "minecraft:loot_table", "loot_table":
                return new class_83(class_2960.method_12829(json.get("value").getAsString()), weight, functions);
            default:
                throw new IllegalArgumentException("Unknown loot entry type: " + type);
        }
    }

    public static final class class_53 implements LootTableBuilderAccessor {
        private ImmutableList.Builder<class_55> field_949 = ImmutableList.builder();

        public class_53 method_336(class_55.class_56 poolBuilder) {
            field_949.add(poolBuilder.method_355());
            return this;
        }

        /** Stand-in only: the game's Builder.build. */
        public class_52 build() {
            return new class_52(field_949.build());
        }

        @Override
        public ImmutableList.Builder<class_55> getPoolsBuilder() {
            return field_949;
        }

        @Override
        public void setPoolsBuilder(ImmutableList.Builder<class_55> builder) {
            this.field_949 = builder;
        }
    }
}
