/*
 * Registers the two spawner block entity types under the "cobblemon-additions" namespace, each
 * bound to its constructor and to its block from CobblemonAdditionsBlocks. The static finals call
 * register when the class is first initialised, and init has an empty body, so calling it only
 * forces that loading.
 */
package io.mivotro.bca.registry;

import io.mivotro.bca.block.entity.PokemonSpawnerBlockEntity;
import io.mivotro.bca.block.entity.PokemonTrialSpawnerBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class CobblemonAdditionsBlockEntities {
    /**
     * Builds the type from the factory and its allowed blocks, registers it in
     * class_7923.field_41181, and casts the result back to the caller's type.
     */
    private static <T extends class_2586> class_2591<T> register(String name, class_2591.class_5559<? extends T> entity, class_2248... blocks) {
        class_2960 id = class_2960.method_60655("cobblemon-additions", name);
        return (class_2591) class_2378.method_10230(
                class_7923.field_41181, id, class_2591.class_2592.method_20528(entity, blocks).build()
        );
    }

    public static void init() {}

    /**
     * Reading the block fields first initialises CobblemonAdditionsBlocks, so the blocks exist
     * before each type is built.
     */
    public static final class_2591<PokemonSpawnerBlockEntity> POKEMON_SPAWNER_ENTITY = register("pokemon_spawner", PokemonSpawnerBlockEntity::new, CobblemonAdditionsBlocks.POKEMON_SPAWNER);
    public static final class_2591<PokemonTrialSpawnerBlockEntity> POKEMON_TRIAL_SPAWNER_ENTITY = register("pokemon_trial_spawner", PokemonTrialSpawnerBlockEntity::new, CobblemonAdditionsBlocks.POKEMON_TRIAL_SPAWNER);
}
