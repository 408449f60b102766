/*
 * Stand-in for Minecraft's Item (class_1792, yarn item.Item) with its Settings and TooltipContext.
 */
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    /**
     * Settings are ignored here; the game reads stack size and more from them.
     */
    public class_1792(class_1793 settings) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Stand-in only: the game's Item.appendTooltip; plain items add nothing. */
    public void appendTooltip(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    public static class class_1793 {
    }

    public interface class_9635 {
        /** Stand-in only: the context of a tooltip shown with no world at hand. */
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
