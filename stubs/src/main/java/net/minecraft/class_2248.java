/*
 * Stand-in for Minecraft's Block (class_2248, yarn block.Block): a block with its states, placement and
 * tooltip hooks.
 */
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private class_2680 defaultState;

    public class_2248(class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        this.method_9515(builder);
        this.defaultState = new class_2680(this, builder.firstValues());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return method_54094(class_2248::new);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }

    public void method_9568(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
    }

    /**
     * Gives the bare registry id (the text null for an unregistered block), whereas the game's
     * Block.toString wraps it as Block{id}.
     */
    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.getId(this));
    }
}
