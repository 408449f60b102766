/*
 * Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world. A wild one (no owner) that has fainted leaves
 * the world on its next tick.
 */
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_6025;

public class PokemonEntity extends class_1309 implements class_6025 {
    private final Pokemon pokemon;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** Wild Pokémon have no owner; the stand-in has no owned ones in the world. */
    @Override
    public class_1309 method_35057() {
        return null;
    }

    @Override
    public void tick() {
        if (method_35057() == null && pokemon.getCurrentHealth() <= 0) discard();
    }
}
