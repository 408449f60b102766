/*
 * Places the Pokemon spawner from its item with TestGame.spawnerStack, adds players and Pokemon
 * around it, ticks the server with TestGame.run and checks what was sent out. The tests cover
 * species and levels from the plains file, spawn position, the player's distance and mode, a
 * missing file, the nearby-Pokemon limit, NBT save and load, and the weighted pick in
 * PokemonSpawnUtils.weightSpawnID. Each test builds its own server, so no entity carries over from
 * one test to the next.
 */
package io.mivotro.bca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import io.mivotro.bca.block.entity.PokemonSpawnerBlockEntity;
import io.mivotro.bca.block.entity.PokemonTrialSpawnerBlockEntity;
import io.mivotro.bca.util.PokemonSpawnUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1747;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** The Pokemon spawner placed from its item and ticked in the stand-in world, with the shipped spawner file. */
class SpawnerTest {
    private static final class_2338 SPAWNER = new class_2338(0, 64, 3);
    /** plains.json: species -> {min level, range}. */
    private static final Map<String, int[]> PLAINS = Map.of("pidgey", new int[] {3, 2}, "rattata", new int[] {2, 3}, "eevee", new int[] {5, 1});

    /**
     * Offset 0 here; the first test expects spawn height 64.5, while the trial spawner placed with
     * offset 1 gives 65.5.
     */
    private static class_3218 place(MinecraftServer server, String file) {
        class_3218 world = server.getOverworld();
        ((class_1747) TestGame.item("pokemon_spawner")).place(world, SPAWNER, null, TestGame.spawnerStack("pokemon_spawner", file, 0));
        return world;
    }

    @Test
    void sendsOutPokemonFromTheFileLevelledFromTheParty() throws Exception {
        MinecraftServer server = TestGame.server(Map.of());
        class_3218 world = place(server, "plains");
        TestGame.player(world, false, 0, 0, 10, 13);
        TestGame.run(server, 2000, -1, new HashMap<>());
        List<PokemonEntity> sent = TestGame.pokemon(world);
        // At least two over 2000 ticks shows that more than one send-out happens, without fixing
        // how many.
        assertTrue(sent.size() >= 2, "sent " + sent.size());
        for (PokemonEntity entity : sent) {
            Pokemon pokemon = entity.getPokemon();
            int[] levels = PLAINS.get(pokemon.getSpecies());
            // the party's rounded average is 12 (10 and 13)
            assertTrue(pokemon.getLevel() >= levels[0] && pokemon.getLevel() <= 12 + levels[1], pokemon.toString());
            assertTrue(pokemon.isUncatchable());
            assertEquals("rash", pokemon.getNature());
            class_243 p = entity.getPos();
            // Spawn points lie within 4 blocks on x and z of the spawner's centre (0.5, 3.5), at y
            // 64.5, and never exactly on that centre.
            assertTrue(Math.abs(p.x - 0.5) <= 4 && Math.abs(p.z - 3.5) <= 4 && p.y == 64.5 && !(p.x == 0.5 && p.z == 3.5), p.toString());
        }
    }

    @Test
    void nothingWithoutASurvivalPlayerWithin16Blocks() throws Exception {
        MinecraftServer server = TestGame.server(Map.of());
        class_3218 world = place(server, "plains");
        TestGame.player(world, true, 0, 0);
        // The creative player stands next to the spawner and the survival one at z = 19, 16 blocks
        // along z from the spawner's z of 3; neither causes a spawn.
        TestGame.player(world, false, 0, 3 + 16, 10);
        TestGame.run(server, 2000, -1, new HashMap<>());
        assertEquals(List.of(), TestGame.pokemon(world));
    }

    @Test
    void aMissingFileBricksTheSpawner() throws Exception {
        MinecraftServer server = TestGame.server(Map.of());
        class_3218 world = place(server, "no_such_file");
        TestGame.player(world, false, 0, 0, 10);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is captured and restored in finally, so the error output can be counted and
        // later tests still print normally.
        System.setErr(new PrintStream(log, true));
        try {
            TestGame.run(server, 2000, -1, new HashMap<>());
        } finally {
            System.setErr(err);
        }
        assertEquals(List.of(), TestGame.pokemon(world));
        // split with limit -1 keeps trailing empty parts, so parts minus one counts the
        // occurrences; exactly one means the missing file is reported once across 2000 ticks, not
        // on every tick.
        assertEquals(1, log.toString().split("File or directory not found: 'no_such_file'", -1).length - 1, log.toString());
    }

    @Test
    void stopsAtMoreThan8PokemonNearby() throws Exception {
        // Runs twice on fresh servers: with 8 magikarp nearby new Pokemon still come, with 9 none
        // do, so a count above nearby is what shows a send-out.
        for (int nearby : new int[] {8, 9}) {
            MinecraftServer server = TestGame.server(Map.of());
            class_3218 world = place(server, "plains");
            TestGame.player(world, false, 0, 0, 10);
            for (int i = 0; i < nearby; i++) {
                PokemonEntity entity = PokemonProperties.Companion.parse("magikarp").createEntity(world);
                // x 10 with z from 0 to 8 keeps each magikarp near the spawner at (0, 64, 3).
                entity.method_23327(10, 64, i);
                world.spawnEntity(entity);
            }
            TestGame.run(server, 2000, -1, new HashMap<>());
            assertEquals(nearby == 8, TestGame.pokemon(world).size() > nearby, nearby + " nearby");
        }
    }

    @Test
    void savesAndLoadsItsFileAndOffset() throws Exception {
        class_3218 world = TestGame.server(Map.of()).getOverworld();
        ((class_1747) TestGame.item("pokemon_spawner")).place(world, SPAWNER, null, TestGame.spawnerStack("pokemon_spawner", "plains", 3));
        class_2487 nbt = world.method_8321(SPAWNER).createNbt(world.method_30349());
        PokemonSpawnerBlockEntity loaded = new PokemonSpawnerBlockEntity(SPAWNER, world.method_8320(SPAWNER));
        // createNbt followed by method_58690 on a new entity round-trips both fields through the
        // world's registries.
        loaded.method_58690(nbt, world.method_30349());
        assertEquals("plains", loaded.spawnerFile);
        assertEquals(3, loaded.verticalOffset);

        // block entities whose file was never set (not placed from the item) still save
        loaded.method_58690(new PokemonSpawnerBlockEntity(SPAWNER, world.method_8320(SPAWNER)).createNbt(world.method_30349()), world.method_30349());
        // Loading the unset entity's NBT into the already loaded one resets spawnerFile to the
        // empty string, so loading overwrites the earlier "plains".
        assertEquals("", loaded.spawnerFile);
        // The trial spawner's unset file leaves no key at all; only vert_offset is saved.
        assertEquals(Set.of("vert_offset"), new PokemonTrialSpawnerBlockEntity(SPAWNER, world.method_8320(SPAWNER)).createNbt(world.method_30349()).method_10541());
    }

    @Test
    void weightSpawnIdChoosesByWeight() throws Exception {
        class_3218 world = TestGame.server(Map.of()).getOverworld();
        int[] picks = new int[3];
        for (int i = 0; i < 4000; i++) {
            // Weights 3, 0 and 1 sum to 4, so index 0 should come about 3/4 of 4000 = 3000 times,
            // checked within 2800 to 3200, and the zero-weight index never.
            picks[PokemonSpawnUtils.weightSpawnID(world, List.of("a", "b", "c"), List.of(3, 0, 1))]++;
        }
        assertEquals(0, picks[1]);
        assertTrue(picks[0] > 2800 && picks[0] < 3200, "picks " + picks[0] + " of 4000 for weight 3 of 4");
    }
}
