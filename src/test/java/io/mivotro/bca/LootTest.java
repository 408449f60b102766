/*
 * Checks the mod's loot hooks by loading data-pack loot tables through TestGame.server and
 * comparing their JSON encoding with expected JSON built from the same string helpers. pool and
 * keeping compose pool JSON, load round-trips one table id, and the tests vary the table path and
 * the shared config's lootRollMultiplierPercent. Expected rolls are written as decimals such as
 * 2.0 because the encoding comes back that way even when the pack said 2.
 */
package io.mivotro.bca;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import io.mivotro.bca.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

/** Data pack loot tables loaded by the stand-in server, which fires the mod's MODIFY hooks, then read back with LootTable.CODEC. */
class LootTest {
    private static final String BONE = "{\"type\":\"minecraft:item\",\"name\":\"minecraft:bone\",\"weight\":5}";
    private static final String BREAD = "{\"type\":\"minecraft:item\",\"name\":\"minecraft:bread\",\"weight\":3,"
            + "\"functions\":[{\"function\":\"minecraft:set_count\",\"count\":2}]}";
    private static final String DIAMOND_POOL = "{\"rolls\":1.0,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:diamond\"}]}";
    private static final String ONE_TO_THREE = "{\"type\":\"minecraft:uniform\",\"min\":1.0,\"max\":3.0}";

    private static String pool(String rolls, String entry) {
        return "{\"rolls\":" + rolls + ",\"entries\":[" + entry + "]}";
    }

    /** The pool with bonus rolls, a condition and a function, which a rebuilt first pool keeps. */
    private static String keeping(String pool) {
        // Drops the pool's closing brace and appends bonus_rolls, a random_chance condition and a
        // set_count function before closing it again; wrapping both the input and the expectation
        // in keeping checks that a rebuilt first pool still carries those three fields.
        return pool.substring(0, pool.length() - 1) + ",\"bonus_rolls\":1.0,\"conditions\":[{\"condition\":\"minecraft:random_chance\",\"chance\":0.5}],"
                + "\"functions\":[{\"function\":\"minecraft:set_count\",\"count\":2}]}";
    }

    private static JsonObject load(String id, String json) throws Exception {
        MinecraftServer server = TestGame.server(Map.of(id, json));
        class_52 table = server.method_58576().method_58295(class_5321.method_29179(class_7924.field_50079, class_2960.method_12829(id)));
        // resultOrPartial with an empty handler discards error messages, while orElseThrow still
        // fails the test when the table cannot be encoded at all.
        return class_52.field_50021.encodeStart(JsonOps.INSTANCE, table).resultOrPartial(e -> { }).orElseThrow().getAsJsonObject();
    }

    /** The test config adds emerald (4), air (2), apple for the absent mod "othermod", and a missing minecraft item. */
    @Test
    void configuredEntriesJoinTheFirstPool() throws Exception {
        JsonObject merged = load("bca:weights/merge", "{\"pools\":[" + keeping(pool("2", BONE)) + "," + DIAMOND_POOL + "]}");
        // Emerald (4) and air (2) are appended after bone in config order; the apple entry for the
        // unloaded othermod and the minecraft:no_such_item entry add nothing, and the second pool,
        // which the config does not touch, comes back as written.
        assertEquals(JsonParser.parseString(keeping(pool("2.0", BONE + ",{\"type\":\"minecraft:item\",\"name\":\"minecraft:emerald\",\"weight\":4},"
                + "{\"type\":\"minecraft:item\",\"name\":\"minecraft:air\",\"weight\":2}"))), merged.getAsJsonArray("pools").get(0));
        assertEquals(JsonParser.parseString(DIAMOND_POOL), merged.getAsJsonArray("pools").get(1));

        JsonObject added = load("bca:weights/empty", "{\"pools\":[]}");
        // A table with no pools gets one new pool with rolls 1.0 holding the single configured
        // stick entry; its weight of 1 does not appear in the encoding.
        assertEquals(JsonParser.parseString("{\"pools\":[" + pool("1.0", "{\"type\":\"minecraft:item\",\"name\":\"minecraft:stick\"}") + "]}"), added);

        // bca:other/merge has no lootWeights key, so the only difference is 2 becoming 2.0.
        JsonObject other = load("bca:other/merge", "{\"pools\":[" + pool("2", BONE) + "]}");
        assertEquals(JsonParser.parseString("{\"pools\":[" + pool("2.0", BONE) + "]}"), other);
    }

    /**
     * Each row is percent; expected rolls for the uniform 1-3 first pool; expected rolls for the
     * constant-1 first pool. At 200 the range doubles to 2-6 and constant 1 becomes uniform 2-2,
     * at 10 both end as uniform 1-1, and at 100 both are left as given.
     */
    @ParameterizedTest(name = "{0}%")
    @CsvSource(delimiter = ';', value = {
        "200; {\"type\":\"minecraft:uniform\",\"min\":2.0,\"max\":6.0}; {\"type\":\"minecraft:uniform\",\"min\":2.0,\"max\":2.0}",
        "10; {\"type\":\"minecraft:uniform\",\"min\":1.0,\"max\":1.0}; {\"type\":\"minecraft:uniform\",\"min\":1.0,\"max\":1.0}",
        "100; " + ONE_TO_THREE + "; 1.0",
    })
    void firstPoolRollsOfGeneralTablesScale(int percent, String uniformRolls, String constantRolls) throws Exception {
        // The test rewrites the shared config file every other test reads and reloads it with
        // Config.init; the finally block writes the saved text back and reloads, so later tests
        // see 100 again even when an assertion fails.
        Path file = TestGame.GAME_DIR.resolve("config/cobblemon-additions.json");
        String saved = Files.readString(file);
        JsonObject config = JsonParser.parseString(saved).getAsJsonObject();
        config.addProperty("lootRollMultiplierPercent", percent);
        Files.writeString(file, config.toString());
        Config.init();
        try {
            // Only the first pool is scaled: the diamond pool and the kept bonus rolls, condition
            // and function come back as written.
            assertEquals(JsonParser.parseString("{\"pools\":[" + keeping(pool(uniformRolls, BREAD)) + "," + DIAMOND_POOL + "]}"),
                    load("bca:general/uniform", "{\"pools\":[" + keeping(pool(ONE_TO_THREE, BREAD)) + "," + DIAMOND_POOL + "]}"));
            assertEquals(JsonParser.parseString("{\"pools\":[" + pool(constantRolls, BONE) + "]}"),
                    load("bca:general/constant", "{\"pools\":[" + pool("1", BONE) + "]}"));
            // bca:chests/general has general only as its last segment, not as the general/ prefix,
            // so its rolls stay 1-3 at every percent.
            assertEquals(JsonParser.parseString("{\"pools\":[" + pool(ONE_TO_THREE, BONE) + "]}"),
                    load("bca:chests/general", "{\"pools\":[" + pool(ONE_TO_THREE, BONE) + "]}"));
        } finally {
            Files.writeString(file, saved);
            Config.init();
        }
    }
}
