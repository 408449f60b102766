/*
 * Stand-in for Minecraft's ItemStack (class_1799, yarn item.ItemStack): an item with its data components.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    /** Stand-in only: the game's ItemStack.EMPTY. */
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this.item = item.method_8389();
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    /**
     * A component never set gives null here, unlike the game, whose stack falls back to its item's
     * default components.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) components.put(type, value);
        return previous;
    }

    @Override
    public String toString() {
        return "1 " + item;
    }
}
