/*
 * Stand-in for Cobblemon's Pokemon: a species at a level with a nature and its health; it can be sent out into
 * a world as an entity. No battles: whoever plays the player sets the health to 0 to faint it.
 */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public class Pokemon {
    private final String species;
    private final int level;
    private final String nature;
    private final boolean uncatchable;
    private int currentHealth;

    /** Stand-in only: health starts full, at a plain 10 + 2 per level. */
    public Pokemon(String species, int level, String nature, boolean uncatchable) {
        this.species = species;
        this.level = level;
        this.nature = nature;
        this.uncatchable = uncatchable;
        this.currentHealth = 10 + 2 * level;
    }

    public String getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public String getNature() {
        return nature;
    }

    public boolean isUncatchable() {
        return uncatchable;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int health) {
        this.currentHealth = Math.max(0, health);
    }

    /**
     * Puts a new entity of this Pokémon into the world at the position and hands it to mutation. The illusion
     * is Cobblemon's IllusionEffect, which the mod never gives.
     */
    public PokemonEntity sendOut(class_3218 world, class_243 position, Object illusion, Function1<PokemonEntity, Unit> mutation) {
        PokemonEntity entity = new PokemonEntity(world, this);
        entity.method_23327(position.x, position.y, position.z);
        world.spawnEntity(entity);
        mutation.invoke(entity);
        return entity;
    }

    @Override
    public String toString() {
        return species + " lv" + level;
    }
}
