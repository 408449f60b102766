/*
 * Checks what starting the mod leaves behind: the config file in TestGame's game folder and its
 * two lootWeights keys, the two spawner blocks with their matching items and registry entries, the
 * two components and the item group. The second test points fabric.gameDir at an empty folder to
 * see the defaults written and then a changed file read.
 */
package io.mivotro.bca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.mivotro.bca.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {
    private static class_2960 id(String path) {
        return class_2960.method_60655(CobblemonAdditions.MOD_ID, path);
    }

    @Test
    void startRegistersTheModsContentAndReadsItsConfig() {
        Path config = TestGame.GAME_DIR.resolve("config/cobblemon-additions.json");
        assertTrue(Files.exists(config));
        assertEquals(List.of("weights/empty", "weights/merge"), Config.lootWeights.keySet().stream().sorted().toList());
        for (String block : List.of("pokemon_spawner", "pokemon_trial_spawner")) {
            assertTrue(class_7923.field_41175.getIds().contains(id(block)), block);
            assertTrue(class_7923.field_41181.getIds().contains(id(block)), block);
            // The item found under the block's id is the same object the block's method_8389
            // returns.
            assertEquals(class_7923.field_41178.method_10223(id(block)), class_7923.field_41175.method_10223(id(block)).method_8389());
        }
        assertTrue(class_7923.field_49658.getIds().containsAll(List.of(id("spawner"), id("vert_offset"))));
        class_1761 group = class_7923.field_44687.method_10223(id("item_group"));
        assertEquals("Cobblemon Additions", group.getDisplayName().getString());
        // The group lists exactly the two spawner items, in this order.
        assertEquals(List.of(TestGame.item("pokemon_spawner"), TestGame.item("pokemon_trial_spawner")),
                group.getDisplayStacks().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void configIsWrittenWithDefaultsWhenAbsentThenRead() throws Exception {
        Path gameDir = Files.createTempDirectory("bca-fresh");
        // Config.init finds its file under the folder this property names, so a new empty folder
        // has no config and receives the defaults.
        System.setProperty("fabric.gameDir", gameDir.toString());
        try {
            Config.init();
            String written = Files.readString(gameDir.resolve("config/cobblemon-additions.json"));
            assertTrue(written.contains("\"lootRollMultiplierPercent\": 100") && written.contains("\"lootWeights\""), written);
            Files.writeString(gameDir.resolve("config/cobblemon-additions.json"), "{\"lootRollMultiplierPercent\": 150, \"lootWeights\": {}}");
            Config.init();
            assertEquals(150, Config.lootRollMultiplierPercent);
            assertTrue(Config.lootWeights.isEmpty());
        } finally {
            // Restoring the property and running Config.init again puts the shared test config
            // back into the static fields for the other tests.
            System.setProperty("fabric.gameDir", TestGame.GAME_DIR.toString());
            Config.init();
        }
    }
}
