/*
 * Stand-in for Minecraft's Blocks (class_2246, yarn block.Blocks): the few vanilla blocks the stand-in world
 * and the example use (stand-in names).
 */
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_2246 {
    public static final class_2248 AIR = register("air", new class_2248(class_4970.class_2251.method_9637().noCollision()));
    /**
     * Unlike the game's ChestBlock, this chest has no facing, type or waterlogged properties.
     */
    public static final class_2248 CHEST = register("chest", new class_2237(class_4970.class_2251.method_9637()) {
        @Override
        protected MapCodec<? extends class_2237> method_53969() {
            return new MapCodec<>();
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new class_2595(pos, state);
        }
    });

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }

    /** Stand-in only: loading this class registers the blocks. */
    static void bootstrap() {
    }

    private class_2246() {
    }
}
