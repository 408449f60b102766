/*
 * Stand-in for Fabric API's UseItemCallback: fired when a player uses the item in a hand, on the client's world
 * and on the server's; the first result that is not PASS ends it.
 */
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>(listeners -> (player, world, hand) -> {
        for (UseItemCallback listener : listeners) {
            class_1271<class_1799> result = listener.interact(player, world, hand);
            if (!"PASS".equals(result.getResult())) return result;
        }
        return class_1271.method_22430(class_1799.EMPTY);
    });

    class_1271<class_1799> interact(class_1657 player, class_1937 world, class_1268 hand);
}
