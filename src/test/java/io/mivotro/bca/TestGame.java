/*
 * Shared fixture for every test class. Its static initialiser runs once, on first use of TestGame:
 * it creates GAME_DIR, writes the config the loot tests expect, sets fabric.gameDir and starts the
 * mods, in that order, so the config exists before the mod reads it. server writes the given
 * tables into a new pack folder and builds a server over it; player, spawnerStack and pokemon
 * build or find what the tests check; run ticks a server while recording when each Pokemon first
 * appeared.
 */
package io.mivotro.bca;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import io.mivotro.bca.registry.CobblemonAdditionsComponents;

/**
 * The game's part for the tests: starts the mod once, as the loader does, in a temporary game folder whose
 * config is written first; makes servers over data packs, players and spawner item stacks.
 */
public final class TestGame {
    public static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("bca-game");
            Files.createDirectories(GAME_DIR.resolve("config"));
            // Of the four merge entries only emerald and air can take effect, since othermod is
            // not loaded and no_such_item is no item; empty gets one stick entry.
            Files.writeString(GAME_DIR.resolve("config/cobblemon-additions.json"), """
                    {"lootRollMultiplierPercent": 100, "lootWeights": {
                      "weights/merge": [{"weight": 4, "mod": "minecraft", "item": "minecraft:emerald"}, {"weight": 2, "air": true},
                        {"weight": 3, "mod": "othermod", "item": "minecraft:apple"}, {"weight": 1, "mod": "minecraft", "item": "minecraft:no_such_item"}],
                      "weights/empty": [{"weight": 1, "mod": "minecraft", "item": "minecraft:stick"}]}}""");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The property is set before startMods so that the mod's config lookup lands in GAME_DIR.
        System.setProperty("fabric.gameDir", GAME_DIR.toString());
        FabricLoader.getInstance().startMods(true);
    }

    private TestGame() {
    }

    /** A server over a data pack holding these loot tables (id -> JSON). */
    public static MinecraftServer server(Map<String, String> tables) throws IOException {
        // A separate pack folder per server keeps one test's tables out of another's server.
        Path pack = Files.createTempDirectory(GAME_DIR, "pack");
        for (Map.Entry<String, String> table : tables.entrySet()) {
            class_2960 id = class_2960.method_12829(table.getKey());
            // An id such as bca:chests/small is written to data/bca/loot_table/chests/small.json.
            Path file = pack.resolve("data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, table.getValue());
        }
        return new MinecraftServer(pack, 7L);
    }

    public static class_3222 player(class_3218 world, boolean creative, double x, double z, int... partyLevels) {
        // Creative players are named Builder and survival ones Survivor; all stand at y 64 with
        // one bulbasaur per given level, so player(world, false, 0, 0, 10, 13) has a party of
        // levels 10 and 13.
        class_3222 player = new class_3222(world, creative ? "Builder" : "Survivor", creative);
        player.method_23327(x, 64, z);
        for (int level : partyLevels) Cobblemon.INSTANCE.getStorage().getParty(player).add(new Pokemon("bulbasaur", level, "hardy", false));
        world.spawnEntity(player);
        return player;
    }

    public static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60655(CobblemonAdditions.MOD_ID, path));
    }

    public static class_1799 spawnerStack(String block, String file, int offset) {
        class_1799 stack = new class_1799(item(block));
        stack.method_57379(CobblemonAdditionsComponents.SPAWNER, file);
        stack.method_57379(CobblemonAdditionsComponents.VERT_OFFSET, offset);
        return stack;
    }

    public static List<PokemonEntity> pokemon(class_3218 world) {
        return world.getEntities().stream().filter(e -> e instanceof PokemonEntity).map(e -> (PokemonEntity) e).toList();
    }

    /** Ticks the server; every wild Pokemon faints faintAfter ticks after it came (never if negative). */
    public static void run(MinecraftServer server, int ticks, int faintAfter, Map<PokemonEntity, Long> seen) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            long now = server.getOverworld().method_8510();
            // putIfAbsent keeps the first tick a Pokemon was seen, and because tests pass the same
            // map to several runs, its timer keeps counting across those calls.
            for (PokemonEntity entity : pokemon(server.getOverworld())) seen.putIfAbsent(entity, now);
            if (faintAfter >= 0) seen.forEach((entity, since) -> {
                // Once faintAfter ticks have passed since first sight, health is set to 0 on every
                // later tick; entries are never removed, so the map's size counts every Pokemon
                // ever seen.
                if (now - since >= faintAfter) entity.getPokemon().setCurrentHealth(0);
            });
        }
    }
}
