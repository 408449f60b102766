/*
 * Stand-in for Minecraft's StateManager (class_2689, yarn state.StateManager) and its Builder: the properties a
 * block declares; the block's first state takes the first value of each.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2689 {
    private class_2689() {
    }

    public static final class class_2690<O, S> {
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            this.properties.addAll(Arrays.asList(properties));
            return this;
        }

        /** Stand-in only: the property values of the first state. */
        Map<class_2769<?>, Comparable<?>> firstValues() {
            Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (class_2769<?> property : properties) values.put(property, property.getValues().get(0));
            return values;
        }
    }
}
