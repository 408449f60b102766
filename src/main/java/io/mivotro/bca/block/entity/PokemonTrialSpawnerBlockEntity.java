/*
 * Runs a trial spawner that sends out waves of uncatchable wild Pokémon listed in a JSON file
 * under spawner/, then signals completion by toggling the block's power. Once a second, tick drops
 * spawned Pokémon that fainted or left the world and ends a finished cooldown. When six have been
 * sent out and none remain, it messages the nearest player, flips POWERED through
 * PokemonTrialSpawnerBlock.togglePower and starts a cooldown. Otherwise it finds a player within
 * 16 blocks, refreshes their average party level and calls checkTicks, which sends out one Pokémon
 * per call.
 */
package io.mivotro.bca.block.entity;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import io.mivotro.bca.CobblemonAdditions;
import io.mivotro.bca.block.PokemonTrialSpawnerBlock;
import io.mivotro.bca.registry.CobblemonAdditionsBlockEntities;
import io.mivotro.bca.util.PokemonSpawnUtils;
import io.mivotro.bca.util.json.JSONReader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

public class PokemonTrialSpawnerBlockEntity extends class_2586 {

    /**
     * Gap between sends in game ticks; with the 20-tick step in tick and the strict check in
     * checkTicks, this works out to one send every three passes.
     */
    private static final int spawnTime = 40;
    private static final int spawnRange = 4;
    private static final int spawnCap = 6;
    /**
     * 72000 ticks is one hour of game time at 20 ticks a second.
     */
    private static final int cooldown = 72000;

    private int playerAvgLvl;
    private int spawnCount;
    private int ticksSinceLast;
    /**
     * World time at which the cooldown ends; it is read only while onCooldown is true.
     */
    private long cooldownWorldTime;

    private boolean bricked = false;

    public String spawnerFile;
    public int verticalOffset = 0;
    /**
     * maxSpawnAtOnce is static and shared by every trial spawner; onCooldown belongs to each one.
     */
    private static int maxSpawnAtOnce = 2;

    private boolean onCooldown = false;
    private class_3222 closestPlayer;

    /**
     * Holds each entity returned by sendOut during the current wave; tick removes entries as they
     * go, and an empty list with spawnCount at spawnCap is the cleared condition.
     */
    private List<PokemonEntity> spawnedPokemon = new ArrayList<>();

    public PokemonTrialSpawnerBlockEntity(class_2338 pos, class_2680 state) {
        super(CobblemonAdditionsBlockEntities.POKEMON_TRIAL_SPAWNER_ENTITY, pos, state);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        // Only the file and offset are written, so spawnCount, the cooldown and the spawned list
        // start over from their initial values when the entity is reloaded.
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

    private static void checkTicks(class_1937 world, class_2338 blockPos, class_2680 blockState, PokemonTrialSpawnerBlockEntity entity) {
        // After a send the counter is 0 and tick adds 20, so later checks see 20, 40 and 60; only
        // 60 exceeds 40, so the next send comes three passes later.
        if (!(entity.ticksSinceLast > spawnTime)) { return; } // If not over time check, return
        if (entity.spawnCount >= spawnCap) { return; } // A full wave sends out no more until it is cleared

        final int detectionRange = 8;
        int minX = blockPos.method_10263() - detectionRange;
        int minY = blockPos.method_10264() - detectionRange;
        int minZ = blockPos.method_10260() - detectionRange;
        int maxX = blockPos.method_10263() + detectionRange;
        int maxY = blockPos.method_10264() + detectionRange;
        int maxZ = blockPos.method_10260() + detectionRange;

        // Only counts unowned pokemon
        List<PokemonEntity> nearbyMon = world.method_18023(CobblemonEntities.POKEMON, new class_238(new class_243(minX, minY, minZ), new class_243(maxX, maxY, maxZ)),
                pokemonEntity -> (pokemonEntity.method_35057() == null));

        // With maxSpawnAtOnce at 2, a send happens only while zero or one counted Pokémon are
        // nearby, so a wave of six arrives at most two at a time.
        if (nearbyMon.size() >= maxSpawnAtOnce) { return; } // If exceeds max pokemon nearby, return

        // Get pokemon IDs
        List<String> pokemonToSpawn = JSONReader.parseStrings("spawner/" + entity.spawnerFile, "id");
        if (pokemonToSpawn == null) {
            CobblemonAdditions.LOGGER.error("File or directory not found: '{}' for spawner at {}", entity.spawnerFile, blockPos);
            // Bricked stops all later ticks for this entity; the flag is not saved, so it is
            // cleared when the entity is reloaded.
            entity.bricked = true;
            return;
        }

        // Get all levels
        List<Integer> lvlsMin = JSONReader.parseIntegers("spawner/" + entity.spawnerFile, "levels.min");
        List<Integer> lvlsRange = JSONReader.parseIntegers("spawner/" + entity.spawnerFile, "levels.range");

        class_5819 random = world.method_8409();
        int randX = class_3532.method_32751(random, -spawnRange, spawnRange);
        int randZ = class_3532.method_32751(random, -spawnRange, spawnRange);
        int randPkmnID = PokemonSpawnUtils.weightSpawnID(world, pokemonToSpawn, JSONReader.parseIntegers("spawner/" + entity.spawnerFile, "weight"));

        // Gets spawn pos
        class_2338 spawnPos = new class_2338(blockPos.method_10263() + randX, blockPos.method_10264() + entity.verticalOffset, blockPos.method_10260() + randZ);
        String pkmnName = pokemonToSpawn.get(randPkmnID).toLowerCase();
        // The upper bound is the player's average plus levels.range once that average reaches
        // levels.min; with min 20 and range 5, an average of 30 draws between 20 and 35, while an
        // average of 15 always gives 20.
        int randLvl = class_3532.method_32751(random, lvlsMin.get(randPkmnID), (entity.playerAvgLvl >= lvlsMin.get(randPkmnID)) ?
            entity.playerAvgLvl + lvlsRange.get(randPkmnID) : lvlsMin.get(randPkmnID));

        PokemonProperties properties = PokemonProperties.Companion.parse(pkmnName + " uncatchable=true");
        properties.setLevel(randLvl);
        properties.setNature("rash");
        PokemonEntity pokemonEntity = properties.createEntity(world);
        pokemonEntity.method_23327(spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260());

        Pokemon pokemon = pokemonEntity.getPokemon();
        PokemonEntity sentOut = pokemon.sendOut((class_3218) world, spawnPos.method_46558(), null, sentEntity -> {
            return null;
        });
        // spawnCount tracks the wave total toward spawnCap. The list keeps the entities sent out
        // into the world so the wave counts as cleared only once all of them have fainted or left.
        entity.spawnCount++;
        entity.spawnedPokemon.add(sentOut);
        entity.ticksSinceLast = 0;
    }

    public static void tick(class_1937 world, class_2338 blockPos, class_2680 blockState, PokemonTrialSpawnerBlockEntity entity) {
        if (world.field_9236) { return; } // Checks if world is server side

        if (world instanceof class_3218 serverWorld) {
            // Every second
            if (!entity.bricked && serverWorld.method_8510() % 20 == 0) {
                // Checks if entities are dead
                for (int i = 0; i < entity.spawnedPokemon.size(); i++) {
                    // A Pokémon that left the world without fainting (despawned or unloaded) is
                    // dropped too, or the wave would never count as cleared.
                    if (entity.spawnedPokemon.get(i).getPokemon().getCurrentHealth() <= 0 || entity.spawnedPokemon.get(i).method_31481()) {
                        entity.spawnedPokemon.remove(i);
                    }
                }

                // Cooldown
                if (entity.onCooldown && serverWorld.method_8510() >= entity.cooldownWorldTime) {
                    entity.onCooldown = false;
                    entity.spawnCount = 0;
                }

                // Toggles power once all spawned pokemon are defeated
                if (entity.spawnCount >= spawnCap && entity.spawnedPokemon.isEmpty()) {
                    if (!entity.onCooldown) {
                        // closestPlayer is the last player seen within 16 blocks, kept from
                        // earlier passes, so the message goes to that player even if they have
                        // since moved away.
                        entity.closestPlayer.method_7353(class_2561.method_30163("Cleared all pokemon"), true);
                        class_2680 currentState = world.method_8320(blockPos);
                        PokemonTrialSpawnerBlock block = (PokemonTrialSpawnerBlock) currentState.method_26204();
                        // The state passed in from the tick is toggled, not the currentState that
                        // was just read.
                        block.togglePower(blockState, world, blockPos, null);
                        // Example: a wave cleared at world time 10000 sets the end to 82000.
                        entity.cooldownWorldTime = serverWorld.method_8510() + cooldown;
                        entity.onCooldown = true;
                    }
                    return;
                }

                double x = blockPos.method_10263();
                double y = blockPos.method_10264();
                double z = blockPos.method_10260();

                // If no player nearby, return
                if (serverWorld.method_18459(x, y, z, 16, true) == null) { return; }
                class_3222 player = (class_3222) serverWorld.method_18459(x, y, z, 16, true);

                if (entity.closestPlayer != player) { setClosestPlayer(player, entity); }

                getPlayerAvgLvl(entity);
                // checkTicks reads playerAvgLvl, so the average is refreshed first.
                checkTicks(world, blockPos, blockState, entity);

                // Runs only on game ticks divisible by 20, so ticksSinceLast is increased by 20 each
                // time to match the real time passed.
                entity.ticksSinceLast += 20;
            }
        }
    }

    // Get player's pokemon average level
    private static void getPlayerAvgLvl(PokemonTrialSpawnerBlockEntity entity) {
        // Empty slots are skipped; levels 30 and 41 give 71 / 2 = 35.5, rounded to 36. With every
        // slot empty the previous average is kept, which starts at 0.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(entity.closestPlayer);
        int partySize = 0;
        int totalLvl = 0;

        for(int i = 0; i < party.size(); i++) {
            if (party.get(i) != null) {
                totalLvl += party.get(i).getLevel();
                partySize++;
            }
        }

        if (partySize != 0) { entity.playerAvgLvl = Math.round((float) totalLvl /partySize); }
    }

    private static void setClosestPlayer(class_3222 player, PokemonTrialSpawnerBlockEntity entity) {
            entity.closestPlayer = player;
    }
}
