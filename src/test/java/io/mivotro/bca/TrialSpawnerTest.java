/*
 * Exercises the trial spawner through whole waves. Each test starts with one spawner at FIRST and
 * a survival player whose party holds one level-10 Pokemon, then ticks with TestGame.run, usually
 * fainting each Pokemon after a fixed number of ticks. The tests check wave size and pace, the
 * cleared message, the POWERED state and its redstone readings, the cooldown, and that two
 * spawners keep separate cooldowns; powered reads POWERED from the block state.
 */
package io.mivotro.bca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import io.mivotro.bca.block.PokemonTrialSpawnerBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1836;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The trial spawner placed from its item (offset 1) and ticked in the stand-in world; quick battles faint each Pokemon 20 ticks after it came. */
class TrialSpawnerTest {
    private static final class_2338 FIRST = new class_2338(0, 64, 3);
    private static final class_2338 SECOND = new class_2338(100, 64, 3);

    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeEach
    void firstSpawnerAndASurvivalPlayer() throws Exception {
        server = TestGame.server(Map.of());
        world = server.getOverworld();
        place(world, FIRST);
        player = TestGame.player(world, false, 0, 0, 10);
    }

    private static void place(class_3218 world, class_2338 pos) {
        ((class_1747) TestGame.item("pokemon_trial_spawner")).place(world, pos, null, TestGame.spawnerStack("pokemon_trial_spawner", "plains", 1));
    }

    private static boolean powered(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_11654(PokemonTrialSpawnerBlock.POWERED);
    }

    @Test
    void aClearedWavePowersTheBlockThenCoolsDown() throws Exception {
        Map<PokemonEntity, Long> seen = new HashMap<>();
        TestGame.run(server, 1500, 20, seen);

        // A wave is six Pokemon, each first seen 60 ticks after the one before.
        assertEquals(6, seen.size());
        List<Long> came = seen.values().stream().sorted().toList();
        for (int i = 1; i < came.size(); i++) assertEquals(60, came.get(i) - came.get(i - 1), came.toString());
        // Offset 1 puts spawns at y 65.5, against 64.5 for the offset-0 spawner in SpawnerTest.
        seen.keySet().forEach(p -> assertTrue(p.getPos().y == 65.5 && p.getPokemon().isUncatchable(), p.getPos().toString()));
        assertEquals(List.of("[overlay] Cleared all pokemon"), player.messages);
        assertTrue(powered(world, FIRST));
        // Clearing the wave also records a minecraft:block_activate game event in the world log.
        assertTrue(world.log.stream().anyMatch(l -> l.startsWith("game event") && l.contains("minecraft:block_activate")), world.log.toString());

        // 70000 more ticks bring nothing; the 4000 after that bring a second wave of six, a second
        // message and POWERED false again, so the next wave starts after tick 71500 and is
        // complete before tick 75500.
        TestGame.run(server, 70000, 20, seen);
        assertEquals(6, seen.size(), "nothing is sent out while cooling down");
        TestGame.run(server, 4000, 20, seen);
        assertEquals(12, seen.size(), "a new wave after the cooldown");
        assertEquals(2, player.messages.size());
        assertEquals(false, powered(world, FIRST));
    }

    @Test
    void pokemonThatLeaveWithoutFaintingCountAsGone() throws Exception {
        // Discarding every Pokemon each tick, without fainting, still completes the wave and sends
        // the cleared message.
        for (int i = 0; i < 1500; i++) {
            server.tick();
            TestGame.pokemon(world).forEach(PokemonEntity::discard);
        }
        assertEquals(List.of("[overlay] Cleared all pokemon"), player.messages);
    }

    @Test
    void neverMoreThanTwoWildAtOnceNorMoreThanSixAWave() throws Exception {
        TestGame.run(server, 3000, -1, new HashMap<>());
        // Without fainting, exactly two Pokemon are out after 3000 ticks, so no more than two come
        // at once.
        assertEquals(2, TestGame.pokemon(world).size());

        Map<PokemonEntity, Long> seen = new HashMap<>();
        // Fainting after 200 ticks then lets the wave finish: the two already out plus four more
        // make six, with one cleared message.
        TestGame.run(server, 3000, 200, seen);
        assertEquals(6, seen.size(), "slow battles");
        assertEquals(List.of("[overlay] Cleared all pokemon"), player.messages);
    }

    @Test
    void twoTrialSpawnersKeepTheirOwnCooldown() throws Exception {
        // The player stands near FIRST, then at (100, 64, 0) near SECOND, then back near FIRST;
        // each spawner runs one wave, giving 12 Pokemon and two messages, and FIRST sends nothing
        // on the return.
        place(world, SECOND);
        Map<PokemonEntity, Long> seen = new HashMap<>();
        TestGame.run(server, 1500, 20, seen);
        player.method_23327(100, 64, 0);
        TestGame.run(server, 1500, 20, seen);
        player.method_23327(0, 64, 0);
        TestGame.run(server, 1500, 20, seen);

        assertEquals(12, seen.size());
        assertEquals(List.of("[overlay] Cleared all pokemon", "[overlay] Cleared all pokemon"), player.messages);
        assertTrue(powered(world, FIRST) && powered(world, SECOND));
    }

    /** Readings of a neighbour on each side: it asks with the direction from itself toward the spawner. */
    @Test
    void redstonePowerOnEachSide() {
        class_2680 off = class_7923.field_41175.method_10223(class_2960.method_60655(CobblemonAdditions.MOD_ID, "pokemon_trial_spawner")).method_9564();
        class_2680 on = off.method_28493(PokemonTrialSpawnerBlock.POWERED);
        List<String> readings = new ArrayList<>();
        // side is where the neighbour sits and toward is the direction it asks with, so the
        // neighbour above asks with down. Powered, the first reading is 15 on every side but below
        // and the second is 15 only above; unpowered, all readings are 0.
        for (class_2350 side : class_2350.values()) {
            class_2350 toward = side.getOpposite();
            readings.add(side + " " + on.method_26195(null, FIRST, toward) + "/" + on.method_26203(null, FIRST, toward)
                    + " " + off.method_26195(null, FIRST, toward) + "/" + off.method_26203(null, FIRST, toward));
        }
        assertEquals(List.of("down 0/0 0/0", "up 15/15 0/0", "north 15/0 0/0", "south 15/0 0/0", "west 15/0 0/0", "east 15/0 0/0"), readings);
        assertTrue(on.method_26219());
    }

    @Test
    void tooltipShowsFileAndOffset() {
        for (String block : List.of("pokemon_spawner", "pokemon_trial_spawner")) {
            List<class_2561> tooltip = new ArrayList<>();
            // Both block items are given plains and offset 1 and must produce the same single
            // tooltip line.
            TestGame.item(block).appendTooltip(TestGame.spawnerStack(block, "plains", 1), class_1792.class_9635.DEFAULT, tooltip, class_1836.BASIC);
            assertEquals(List.of("Spawner: plains\nOffset: 1"), tooltip.stream().map(class_2561::getString).toList());
        }
    }
}
