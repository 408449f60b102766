/*
 * Receives a block position and loot table id from the client, applies that id to the container
 * there, and replies in chat with a readable summary of the container's table. init registers the
 * payload codec and a global receiver; the receiver ignores players for whom method_7337() is
 * false, then does its world work inside server().execute. After replaceLoot, the table is looked
 * up again, encoded to JSON with class_52.field_50021, and passed to sendLootTableInfo, which
 * walks pools and entries through the format helpers below. Only class_2621 block entities are
 * touched.
 */
package io.mivotro.bca.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import io.mivotro.bca.net.packet.RaycastBlockC2SPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class RaycastReceiver {
    public static void init() {
        // Registers how this payload is decoded in the client-to-server play direction, using the
        // record's ID and CODEC.
        PayloadTypeRegistry.playC2S().register(RaycastBlockC2SPayload.ID, RaycastBlockC2SPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(RaycastBlockC2SPayload.ID, (payload, context) -> {
            if (!context.player().method_7337()) return;
            context.server().execute(() -> {
                class_1937 world = context.player().method_37908();
                class_2586 block = world.method_8321(payload.pos());
                // Only lootable containers take a loot table; reading the tag into any other block
                // entity would wipe its state.
                if (!(block instanceof class_2621)) return;
                replaceLoot(context, block, world, payload);
                // If replaceLoot returned early it changed nothing, so the container's existing
                // table is what gets reported.
                if (block instanceof class_2621 lootable) {
                    class_5321<class_52> tableKey = lootable.method_54869();
                    // A container with no key gets no report at all.
                    if (tableKey != null) {
                        class_52 lootTable = world.method_8503().method_58576().method_58295(tableKey);
                        // Encoding errors are printed to stderr, and a partial result, if any, is
                        // still sent on.
                        class_52.field_50021.encodeStart(JsonOps.INSTANCE, lootTable)
                                .resultOrPartial(System.err::println)
                                .ifPresent(json -> {
                                    if (json.isJsonObject()) {
                                        sendLootTableInfo(context.player(), json.getAsJsonObject());
                                    } else {
                                        System.err.println("LootTable codec returned non-object: " + json);
                                    }
                                });
                    }
                }
            });
        });
    }

    /**
     * Validates the trimmed id first: an id method_12829 cannot parse, or one whose lookup gives
     * class_52.field_948, is refused with a chat message and leaves the block untouched. Otherwise
     * a compound holding only the LootTable string is applied through method_58690, the entity is
     * flagged with method_5431, and method_8413 gets the unchanged state as both old and new.
     */
    private static void replaceLoot(ServerPlayNetworking.Context context, class_2586 block, class_1937 world, RaycastBlockC2SPayload payload) {
        String raw = payload.lootTable().trim();
        class_2960 id = class_2960.method_12829(raw);
        if (id == null) {
            context.player().method_43496(class_2561.method_43470("Invalid loot table id: " + raw));
            return;
        }
        class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079, id);
        class_52 table = world.method_8503().method_58576().method_58295(key);
        // A lookup that yields class_52.field_948 is treated as an unknown table and stops here.
        if (table == class_52.field_948) {
            context.player().method_43496(class_2561.method_43470("Unknown loot table: " + id));
            return;
        }
        class_2487 nbtCompound = new class_2487();
        nbtCompound.method_10582("LootTable", id.toString());
        // Read before the entity changes, then passed as both the old and new state below.
        class_2680 state = block.method_10997().method_8320(payload.pos());
        block.method_58690(nbtCompound, world.method_30349());
        block.method_5431();
        block.method_10997().method_8413(payload.pos(), state, state, 1);
        context.player().method_43496(class_2561.method_43470("Loot table set: " + id));
    }

    /**
     * Takes the count from the last minecraft:set_count function in the entry, defaulting to "1".
     * A number n gives "n"; an object uses min and max, where a missing min is 1 and a missing max
     * equals min, so min 2 and max 5 give "2-5", and an object with neither key gives "1".
     * getAsInt truncates fractional values.
     */
    private static String getCountRange(JsonObject entry) {
        String countRange = "1";
        if (entry.has("functions") && entry.get("functions").isJsonArray()) {
            for (JsonElement funcEl : entry.getAsJsonArray("functions")) {
                if (!funcEl.isJsonObject()) continue;
                JsonObject func = funcEl.getAsJsonObject();
                if (func.has("function") && "minecraft:set_count".equals(func.get("function").getAsString())
                        && func.has("count")) {
                    JsonElement countEl = func.get("count");
                    if (countEl.isJsonPrimitive() && countEl.getAsJsonPrimitive().isNumber()) {
                        int n = countEl.getAsInt();
                        countRange = String.valueOf(n);
                    } else if (countEl.isJsonObject()) {
                        JsonObject countObj = countEl.getAsJsonObject();
                        int min = countObj.has("min") ? countObj.get("min").getAsInt() : 1;
                        int max = countObj.has("max") ? countObj.get("max").getAsInt() : min;
                        countRange = min == max ? String.valueOf(min) : min + "-" + max;
                    }
                }
            }
        }
        return countRange;
    }

    /**
     * Sums weight over object entries, counting a missing weight as 1 and skipping non-objects:
     * weights 10, absent and 5 sum to 16. The per-entry chance code uses the same default, so an
     * all-object pool's chances add up to 100%.
     */
    private static double getTotalWeight(JsonArray entries) {
        double total = 0.0;
        for (JsonElement entryEl : entries) {
            if (!entryEl.isJsonObject()) continue;
            JsonObject entry = entryEl.getAsJsonObject();
            total += entry.has("weight") ? entry.get("weight").getAsDouble() : 1.0;
        }
        return total;
    }

    /**
     * Drops everything up to the first colon, splits on underscores and upper-cases each word's
     * first letter without lowering the rest: "minecraft:golden_apple" gives "Golden Apple". Null
     * or empty input gives "(unnamed)".
     */
    private static String formatName(String rawName) {
        if (rawName == null || rawName.isEmpty()) return "(unnamed)";
        if (rawName.contains(":")) {
            rawName = rawName.substring(rawName.indexOf(":") + 1);
        }
        String[] words = rawName.split("_");
        StringBuilder formatted = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                formatted.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1))
                        .append(" ");
            }
        }
        return formatted.toString().trim();
    }

    /**
     * Each object entry becomes a line giving its percentage of the pool's total weight; weight 10
     * out of 40 prints "25.00%". Table references show the segment after the last slash and a
     * count of 1, while other entries take getCountRange. Non-objects get chance 0, so they sort
     * after every positive chance, and the stable sort keeps ties in input order.
     */
    private static List<EntryInfo> buildVerboseEntries(JsonArray entries) {
        double totalWeight = getTotalWeight(entries);
        List<EntryInfo> infos = new ArrayList<>();
        for (JsonElement entryEl : entries) {
            if (!entryEl.isJsonObject()) {
                // Non-object entries are listed as skipped
                infos.add(new EntryInfo(0.0, "  - (skipped non-object entry): " + entryEl + "\n"));
                continue;
            }
            JsonObject entry = entryEl.getAsJsonObject();
            // Every object entry must carry a type here, whereas buildCompactEntries falls back to
            // item when it is missing.
            String type = entry.get("type").getAsString();
            String displayName;
            String countRange = "1";
            // Any type containing loot_table is treated as a reference to another table.
            if (type.contains("loot_table")) {
                String rawId = entry.has("value") ? entry.get("value").getAsString()
                        : entry.has("name") ? entry.get("name").getAsString() : "(missing value)";
                int lastSlash = rawId.lastIndexOf('/');
                String lastSegment = rawId.substring(lastSlash + 1);
                displayName = formatName(lastSegment);
            } else {
                String rawName = entry.has("name") ? entry.get("name").getAsString() : "(no name)";
                displayName = formatName(rawName);
                countRange = getCountRange(entry);
            }
            double weight = entry.has("weight") ? entry.get("weight").getAsDouble() : 1.0;
            // A total of zero, as when every weight is 0, yields 0% instead of a division by zero.
            double chanceVal = totalWeight > 0 ? (weight / totalWeight) * 100.0 : 0.0;
            String chanceStr = String.format("%.2f%%", chanceVal);
            infos.add(new EntryInfo(chanceVal, "  - " + chanceStr + " chance to spawn " + countRange + " " + displayName + "\n"));
        }
        // Sort by descending chance
        infos.sort((a, b) -> Double.compare(b.chance, a.chance));
        return infos;
    }

    /**
     * Computes the same chances as buildVerboseEntries but yields one short string per entry, kept
     * in input order. A table reference shows its whole id after the namespace, so
     * "minecraft:chests/village" is named "Chests/village".
     */
    private static List<String> buildCompactEntries(JsonArray entries) {
        double totalWeight = getTotalWeight(entries);
        List<String> compact = new ArrayList<>();
        for (JsonElement entryEl : entries) {
            if (!entryEl.isJsonObject()) {
                // Skip or note anything non-object
                compact.add("(skip non-object: " + entryEl + ")");
                continue;
            }
            JsonObject entry = entryEl.getAsJsonObject();
            String type = entry.has("type") ? entry.get("type").getAsString() : "item";
            double weight = entry.has("weight") ? entry.get("weight").getAsDouble() : 1.0;
            double chance = totalWeight > 0 ? (weight / totalWeight) * 100.0 : 0.0;
            String chanceStr = String.format("%.2f%%", chance);
            if (type.contains("loot_table")) {
                String rawId = entry.has("value") ? entry.get("value").getAsString()
                        : entry.has("name") ? entry.get("name").getAsString() : "(missing value)";
                compact.add("Loot table \u2192 " + formatName(rawId) + ": " + chanceStr);
            } else {
                String rawName = entry.has("name") ? entry.get("name").getAsString() : "(no name)";
                String countRange = getCountRange(entry);
                compact.add(countRange + " " + formatName(rawName) + ": " + chanceStr);
            }
        }
        return compact;
    }

    /**
     * Counts newline characters plus one for an unterminated last line: "a\nb" gives 2, "a\nb\n"
     * gives 2 and "" gives 0.
     */
    private static long countLines(String text) {
        return text.chars().filter(ch -> ch == '\n').count() + (!text.isEmpty() && text.charAt(text.length() - 1) != '\n' ? 1 : 0);
    }

    /**
     * Tries three renderings and sends the first that fits: verbose at 75 lines or fewer, else
     * compact at 25 lines or fewer, else a final form with no line breaks between pools, sent
     * whatever its length. Returns silently when the JSON has no pools array.
     */
    private static void sendLootTableInfo(class_3222 player, JsonObject root) {
        if (!root.has("pools") || !root.get("pools").isJsonArray()) return;
        JsonArray pools = root.getAsJsonArray("pools");

        // -- 1. VERBOSE
        StringBuilder output = new StringBuilder("Total Pools: ").append(pools.size()).append("\n");
        for (int i = 0; i < pools.size(); i++) {
            JsonElement poolEl = pools.get(i);
            if (!poolEl.isJsonObject()) {
                output.append("  Pool ").append(i + 1).append(" is not an object: ").append(poolEl).append("\n");
                continue;
            }
            JsonObject pool = poolEl.getAsJsonObject();
            // A pool without rolls gets no header, so its entries follow straight on from the
            // previous pool's.
            if (pool.has("rolls")) {
                JsonElement rollsEl = pool.get("rolls");
                String rollText = formatRolls(rollsEl);
                output.append("  Pool ").append(i+1).append(" Rolled ").append(rollText).append(" Times:\n");
            }
            if (pool.has("entries") && pool.get("entries").isJsonArray()) {
                List<EntryInfo> infos = buildVerboseEntries(pool.getAsJsonArray("entries"));
                for (EntryInfo info : infos) {
                    output.append(info.line);
                }
            }
        }
        if (countLines(output.toString()) <= 75) {
            player.method_43496(class_2561.method_43470(output.toString()));
            return;
        }

        // -- 2. COMPACT
        StringBuilder compactOutput = new StringBuilder("Total Pools: ").append(pools.size()).append("\n");
        for (int i = 0; i < pools.size(); i++) {
            JsonElement poolEl = pools.get(i);
            if (!poolEl.isJsonObject()) {
                compactOutput.append("  Pool ").append(i + 1).append(": [skip non-object]").append("\n");
                continue;
            }
            JsonObject pool = poolEl.getAsJsonObject();
            if (pool.has("rolls")) {
                JsonElement rollsEl = pool.get("rolls");
                // Shortens "2 - 4" to "2-4" for the denser forms.
                String rollText = formatRolls(rollsEl).replace(" - ", "-");
                compactOutput.append("  Pool ").append(i+1).append(" Rolled ").append(rollText).append(" Times:\n");
            }
            if (pool.has("entries") && pool.get("entries").isJsonArray()) {
                List<String> entryList = buildCompactEntries(pool.getAsJsonArray("entries"));
                // All of a pool's entries share one bracketed line, so the compact length grows
                // with the pool count, not the entry count.
                compactOutput.append("    [").append(String.join(", ", entryList)).append("]\n");
            }
        }
        // The count includes the Total Pools line: 12 pools that each have rolls and entries make
        // 1 + 12 × 2 = 25 lines, the most that still fits.
        if (countLines(compactOutput.toString()) <= 25) {
            player.method_43496(class_2561.method_43470(compactOutput.toString()));
            return;
        }

        // -- 3. EXTREMELY COMPACT
        List<String> poolStrings = new ArrayList<>();
        for (int i = 0; i < pools.size(); i++) {
            JsonElement poolEl = pools.get(i);
            if (!poolEl.isJsonObject()) {
                poolStrings.add("Pool " + (i+1) + ": [skip non-object]");
                continue;
            }
            JsonObject pool = poolEl.getAsJsonObject();
            // Pools without rolls contribute only their bracketed entries.
            String rollInfo = "";
            if (pool.has("rolls")) {
                JsonElement rollsEl = pool.get("rolls");
                String rollText = formatRolls(rollsEl).replace(" - ", "-");
                rollInfo = "Pool " + (i+1) + " Rolled " + rollText + " Times: ";
            }
            String entriesStr = "[]";
            if (pool.has("entries") && pool.get("entries").isJsonArray()) {
                List<String> entryList = buildCompactEntries(pool.getAsJsonArray("entries"));
                entriesStr = "[" + String.join(", ", entryList) + "]";
            }
            poolStrings.add(rollInfo + entriesStr);
        }
        // Sent with no length check as the last fallback.
        player.method_43496(class_2561.method_43470(pools.size() + " Total Pools: {" + String.join(", ", poolStrings) + "}"));
    }

    /**
     * A fixed number n shows as "n - n"; an object uses min and max with the same defaults as
     * getCountRange, so min 1 and max 3 give "1 - 3". Any other shape gives "(unknown)".
     */
    private static String formatRolls(JsonElement rollsEl) {
        if (rollsEl.isJsonPrimitive() && rollsEl.getAsJsonPrimitive().isNumber()) {
            int n = rollsEl.getAsInt();
            return n + " - " + n;
        } else if (rollsEl.isJsonObject()) {
            JsonObject rollsObj = rollsEl.getAsJsonObject();
            int min = rollsObj.has("min") ? rollsObj.get("min").getAsInt() : 1;
            int max = rollsObj.has("max") ? rollsObj.get("max").getAsInt() : min;
            return min + " - " + max;
        }
        return "(unknown)";
    }

    /**
     * Pairs a rendered line with its numeric chance, so lines can be sorted by chance rather than
     * by their text.
     */
    private static class EntryInfo {
        double chance;
        String line;
        EntryInfo(double chance, String line) {
            this.chance = chance;
            this.line = line;
        }
    }
}
