/*
 * Stand-in for Cobblemon's PokemonProperties: the species and settings of a Pokémon to be made, parsed from
 * text such as "pikachu level=5 uncatchable=true" (species first, then key=value pairs).
 */
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;

public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private String species;
    private Integer level;
    private String nature;
    private final Map<String, String> custom = new LinkedHashMap<>();

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    /** A new entity, not yet in the world, of a Pokémon with these properties (level 1 when none is set). */
    public PokemonEntity createEntity(class_1937 world) {
        boolean uncatchable = Boolean.parseBoolean(custom.get("uncatchable"));
        return new PokemonEntity(world, new Pokemon(species, level == null ? 1 : level, nature, uncatchable));
    }

    public static final class Companion {
        private Companion() {
        }

        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            for (String token : text.trim().split("\\s+")) {
                int equals = token.indexOf('=');
                if (equals < 0) {
                    properties.species = token.toLowerCase();
                } else {
                    String key = token.substring(0, equals).toLowerCase();
                    String value = token.substring(equals + 1);
                    switch (key) {
                        case "level", "lvl" -> properties.level = Integer.parseInt(value);
                        case "nature" -> properties.nature = value;
                        // Only level, lvl, nature and uncatchable change what createEntity makes
                        // here; Cobblemon's parser knows many more keys.
                        default -> properties.custom.put(key, value);
                    }
                }
            }
            return properties;
        }
    }
}
