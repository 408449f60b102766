/*
 * Stand-in for Minecraft's AbstractBlock (class_4970, yarn block.AbstractBlock) with its Settings and
 * AbstractBlockState: the overridable block behaviour the mod uses, and the state calls that reach it.
 */
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        return new MapCodec<>();
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected boolean method_9506(class_2680 state) {
        return false;
    }

    protected int method_9524(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    protected int method_9603(class_2680 state, class_1922 world, class_2338 pos, class_2350 direction) {
        return 0;
    }

    /** The block's item, once a block item for it exists (Fabric API tracks block items as they are made). */
    public class_1792 method_8389() {
        return class_1747.BLOCK_ITEMS.getOrDefault(this, class_1802.field_8162);
    }

    public static class class_2251 {
        boolean collidable = true;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_22488() {
            return this;
        }

        public class_2251 method_9626(class_2498 soundGroup) {
            // The sound group is dropped; the game keeps it for the block's sounds.
            return this;
        }

        /** Stand-in only: a block with no collision, such as air (the game's Settings.noCollision). */
        public class_2251 noCollision() {
            collidable = false;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public int method_26195(class_1922 world, class_2338 pos, class_2350 direction) {
            return owner.method_9524((class_2680) this, world, pos, direction);
        }

        public int method_26203(class_1922 world, class_2338 pos, class_2350 direction) {
            return owner.method_9603((class_2680) this, world, pos, direction);
        }

        public boolean method_26219() {
            return owner.method_9506((class_2680) this);
        }

        public class_3610 method_26227() {
            // The game asks the block; here every state gives the empty fluid.
            return class_3610.EMPTY;
        }

        public boolean method_26234(class_1922 world, class_2338 pos) {
            return owner.settings.collidable;
        }
    }
}
