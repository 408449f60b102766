/*
 * Stand-in for Cobblemon's PokemonStoreManager: one party for each player.
 */
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_3222;

public final class PokemonStoreManager {
    private final Map<class_3222, PlayerPartyStore> parties = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return parties.computeIfAbsent(player, p -> new PlayerPartyStore());
    }
}
