/*
 * Runs a repeating spawner that, while a player is within 16 blocks, sends out wild uncatchable
 * Pokémon listed in a JSON file under spawner/. Every 10 game ticks tick finds the nearest player,
 * refreshes that player's average party level, lets initRandom draw a delay and a batch size if
 * none is pending, and calls checkTicks, which sends out a batch once the delay has passed. The
 * delay, batch size, nearest player and average level are static, so every spawner of this type
 * shares them. Only the file, offset, elapsed ticks and bricked flag belong to a single entity.
 */
package io.mivotro.bca.block.entity;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import io.mivotro.bca.CobblemonAdditions;
import io.mivotro.bca.registry.CobblemonAdditionsBlockEntities;
import io.mivotro.bca.util.PokemonSpawnUtils;
import io.mivotro.bca.util.json.JSONReader;

import java.util.List;

import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

public class PokemonSpawnerBlockEntity extends class_2586 {

    /**
     * Delay bounds in game ticks: 120 to 600, which is 6 to 30 seconds at 20 ticks a second.
     */
    private final int minSpawnTime = 120;
    private final int maxSpawnTime = 600;
    private final int minSpawnQuantity = 1;
    private final int maxSpawnQuantity = 3;
    private final int spawnRange = 4;

    /**
     * Zero means nothing is drawn yet; a drawn delay is at least 120 and a drawn quantity at least
     * 1, so zero never collides with a real draw.
     */
    private static int randTicks = 0;
    private static int randQuantity = 0;
    /**
     * Set once the JSON file cannot be read, after which tick skips this entity; the flag is not
     * saved, so a reload clears it.
     */
    private boolean bricked = false;

    public String spawnerFile;
    public int verticalOffset = 0;
    private int ticksSinceLast = 0;

    private static class_3222 closestPlayer;
    private static int playerAvgLvl;

    public PokemonSpawnerBlockEntity(class_2338 pos, class_2680 state) {
        super(CobblemonAdditionsBlockEntities.POKEMON_SPAWNER_ENTITY, pos, state);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // spawnerFile is written and read under the "spawner" key; a file that was never set writes
        // no key, and a missing key reads back as an empty string.
        if (spawnerFile != null) nbt.method_10582("spawner", spawnerFile);
        nbt.method_10569("vert_offset", verticalOffset);
        super.method_11007(nbt, registryLookup);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        spawnerFile = nbt.method_10558("spawner");
        verticalOffset = nbt.method_10550("vert_offset");
    }

    private static boolean initRandom(class_1937 world, PokemonSpawnerBlockEntity entity) {
        class_5819 random = world.method_8409();
        // Example: with randTicks at 0 a value such as 300 is drawn, and it stays until checkTicks
        // spends it, even when a different spawner is the one ticking here.
        if (randTicks == 0) { randTicks = class_3532.method_32751(random, entity.minSpawnTime, entity.maxSpawnTime); }
        if (randQuantity == 0) { randQuantity = class_3532.method_32751(random, entity.minSpawnQuantity, entity.maxSpawnQuantity); }
        // Always returns true, so tick calls checkTicks on every pass.
        return true;
    }
    private static void checkTicks(class_1937 world, class_2338 blockPos, class_2680 blockState, PokemonSpawnerBlockEntity entity) {
        // The counter must be strictly greater: with randTicks 300 and steps of 10, the checks see
        // 0 to 300 and fail, and the batch comes when the counter reads 310.
        if (!(entity.ticksSinceLast > randTicks)) { return; } // If not over time check, return
        final int detectionRange = 16;

        int minX = blockPos.method_10263() - detectionRange;
        int minY = blockPos.method_10264() - detectionRange;
        int minZ = blockPos.method_10260() - detectionRange;
        int maxX = blockPos.method_10263() + detectionRange;
        int maxY = blockPos.method_10264() + detectionRange;
        int maxZ = blockPos.method_10260() + detectionRange;
        // The box reaches 16 blocks each way from the block's corner, and the filter accepts every
        // Pokémon entity, owned ones included.
        List<PokemonEntity> nearbyMon = world.method_18023(CobblemonEntities.POKEMON, new class_238(new class_243(minX, minY, minZ), new class_243(maxX, maxY, maxZ)), pokemonEntity -> true);

        final int maxMon = 8;
        // Nine or more Pokémon in the box skip this pass; the counter keeps growing, so the batch
        // is retried every half second until fewer remain.
        if (nearbyMon.size() > maxMon) { return; } // If exceeds max pokemon nearby, return

        // Get pokemon IDs
        List<String> pokemonToSpawn = JSONReader.parseStrings("spawner/" + entity.spawnerFile, "id");
        if (pokemonToSpawn == null) {
            CobblemonAdditions.LOGGER.error("File or directory not found: '{}' for spawner at {}", entity.spawnerFile, blockPos);
            // Bricked stops all later ticks for this entity, so the missing file is logged once
            // per loaded entity.
            entity.bricked = true;
            return;
        }

        // Get all levels
        List<Integer> lvlsMin = JSONReader.parseIntegers("spawner/" + entity.spawnerFile, "levels.min");
        List<Integer> lvlsRange = JSONReader.parseIntegers("spawner/" + entity.spawnerFile, "levels.range");

        // Each of the randQuantity attempts picks its own spot within 4 blocks on X and Z at the
        // block's own height; an attempt whose spot is blocked is dropped and not retried, so a
        // batch can send out fewer Pokémon than were drawn.
        for (int i = 1; i <= randQuantity; i++) {
            class_5819 random = world.method_8409();
            int randX = class_3532.method_32751(random, -entity.spawnRange, entity.spawnRange);
            int randZ = class_3532.method_32751(random, -entity.spawnRange, entity.spawnRange);
            // The weight list is parsed again on every attempt; the returned index is used for the
            // id, levels.min and levels.range lists alike, so the three must line up entry for
            // entry.
            int randPkmnID = PokemonSpawnUtils.weightSpawnID(world, pokemonToSpawn, JSONReader.parseIntegers("spawner/" + entity.spawnerFile, "weight"));

            // Gets block at spawn pos
            class_2338 spawnPos = new class_2338(blockPos.method_10263() + randX, blockPos.method_10264(), blockPos.method_10260() + randZ);
            class_2680 spawnBlockState = world.method_8320(spawnPos);
            boolean canSpawn = isClearForSpawn(world, spawnPos, spawnBlockState, spawnBlockState.method_26227());

            if (canSpawn) { // Checks if block is solid/fluid
                String pkmnName = pokemonToSpawn.get(randPkmnID).toLowerCase();
                // The upper bound is the player's average plus levels.range, but only once that
                // average has reached levels.min; with min 5 and range 3, an average of 10 draws
                // between 5 and 13 while an average of 3 always gives 5.
                int randLvl = class_3532.method_32751(random, lvlsMin.get(randPkmnID), (playerAvgLvl >= lvlsMin.get(randPkmnID)) ?
                    playerAvgLvl + lvlsRange.get(randPkmnID) : lvlsMin.get(randPkmnID));

                // The name is lowercased and followed by uncatchable=true before parsing; level
                // and nature are then set on the properties before the entity is created from
                // them.
                PokemonProperties properties = PokemonProperties.Companion.parse(pkmnName + " uncatchable=true");
                properties.setLevel(randLvl);
                properties.setNature("rash");
                PokemonEntity pokemonEntity = properties.createEntity(world);
                pokemonEntity.method_23327(spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260());

                Pokemon pokemon = pokemonEntity.getPokemon();
                // sendOut puts the Pokémon into the server world at a point taken from spawnPos;
                // the callback does nothing.
                pokemon.sendOut((class_3218) world, spawnPos.method_46558(), null, sentEntity -> {
                    return null;
                });
            }
        }
        // Clearing the shared values makes initRandom draw a fresh delay and batch size on the
        // next pass, for whichever spawner gets there first.
        randTicks = 0;
        randQuantity = 0;
        entity.ticksSinceLast = 0;
    }

    public static void tick(class_1937 world, class_2338 blockPos, class_2680 blockState, PokemonSpawnerBlockEntity entity) {
        if (world.field_9236) { return; } // Checks if world is server side

        if (world instanceof class_3218 serverWorld) {
            if (!entity.bricked && serverWorld.method_8510() % 10 == 0) { // Every half second

                double x = blockPos.method_10263();
                double y = blockPos.method_10264();
                double z = blockPos.method_10260();

                // If no player nearby, return
                if (serverWorld.method_18459(x, y, z, 16, true) == null) { return; }
                // The player is stored in the shared closestPlayer, so the last spawner to tick
                // decides whose party sets the level bounds for all of them.
                class_3222 player = (class_3222) serverWorld.method_18459(x, y, z, 16, true);

                if (closestPlayer != player) {
                    setClosestPlayer(player);
                }

                getPlayerAvgLvl();

                // If successfully init'd, continue
                if (initRandom(world, entity)) {
                    checkTicks(world, blockPos, blockState, entity);
                }

                // The counter grows by 10 because this body runs only on world times divisible by
                // 10, matching the game ticks elapsed.
                entity.ticksSinceLast += 10;
            }
        }
    }

    // Get player's pokemon average level
    private static void getPlayerAvgLvl() {
        // Empty party slots are skipped; levels 10, 20 and 25 give 55 / 3 = 18.33, rounded to 18.
        // With every slot empty the previous average is kept, which starts at 0.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(closestPlayer);
        int partySize = 0;
        int totalLvl = 0;

        for(int i = 0; i < party.size(); i++) {
            if (party.get(i) != null) {
                totalLvl += party.get(i).getLevel();
                partySize++;
            }
        }

        if (partySize != 0) { playerAvgLvl = Math.round((float) totalLvl /partySize); }
    }

    private static void setClosestPlayer(class_3222 player) {
        closestPlayer = player;
    }

    private static boolean isClearForSpawn(class_1922 blockView, class_2338 pos, class_2680 state, class_3610 fluidState) {
        // Rejects the spot when either block-state check holds or the fluid state is not empty;
        // only a spot passing all three checks returns true.
        if (state.method_26234(blockView, pos)) { return false; }
        if (state.method_26219()) { return false; }
        if (!fluidState.method_15769()) { return false; }
        return true;
    }
}
