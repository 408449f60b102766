/*
 * Stand-in for Minecraft's BlockEntityType (class_2591, yarn block.entity.BlockEntityType) with its Builder and
 * BlockEntityFactory: which blocks have which block entity, and how it is made.
 */
package net.minecraft;

import java.util.Set;

public final class class_2591<T extends class_2586> {
    /** Stand-in only: the vanilla chest's type (the game's BlockEntityType.CHEST). */
    public static final class_2591<class_2595> CHEST = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60655("minecraft", "chest"), class_2592.method_20528(class_2595::new, class_2246.CHEST).build());

    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            // A block given twice throws here; the game's builder keeps it once.
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> build() {
            return new class_2591<>(factory, blocks);
        }
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
