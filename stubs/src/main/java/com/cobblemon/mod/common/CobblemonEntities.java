/*
 * Stand-in for Cobblemon's CobblemonEntities: the entity type of Pokémon in the world.
 */
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1299;

public final class CobblemonEntities {
    public static final class_1299<PokemonEntity> POKEMON = new class_1299<>(PokemonEntity.class);

    private CobblemonEntities() {
    }
}
