/*
 * Picks an index into a list by weight, expanding each index into as many slots as its weight and
 * drawing one slot with the world's random source.
 */
package io.mivotro.bca.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

public class PokemonSpawnUtils {
    /**
     * Returns the index, not the string; weights [3, 1] give slots [0, 0, 0, 1]. A weight of zero
     * or less adds no slots, and weights needs at least as many items as pokemonToSpawn.
     */
    public static Integer weightSpawnID(class_1937 world, List<String> pokemonToSpawn, List<Integer> weights){
        List<Integer> weightedIndexes = new ArrayList<>();
        for (int i = 0; i < pokemonToSpawn.size(); i++) {
            for (int w = 0; w < weights.get(i); w++) {
                weightedIndexes.add(i);
            }
        }
        class_5819 random = world.method_8409();
        return weightedIndexes.get(class_3532.method_32751(random, 0, weightedIndexes.size() - 1));
    }
}
