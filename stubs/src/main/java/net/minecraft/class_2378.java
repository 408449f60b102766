/*
 * Stand-in for Minecraft's Registry and DefaultedRegistry (class_2378, yarn registry.Registry): ids mapped to
 * values in registration order; a defaulted registry answers its default entry for an unknown id.
 */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements class_7225<T> {
    private final class_5321<class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public class_2378(class_5321<class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + registry.key.method_29177());
        }
        // A value already held under another id is not checked here, while the game throws on a
        // duplicate value too.
        registry.entries.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    public T method_10223(class_2960 id) {
        T value = entries.get(id);
        return value == null && defaultId != null ? entries.get(defaultId) : value;
    }

    public class_5321<class_2378<T>> method_30517() {
        return key;
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entryKey) {
        T value = entries.get(entryKey.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(entryKey, value));
    }

    /** Stand-in only: the id a value was registered under (the game's Registry.getId), or null. */
    public class_2960 getId(T value) {
        return ids.get(value);
    }

    /** Stand-in only: every id in registration order. */
    public Set<class_2960> getIds() {
        return Collections.unmodifiableSet(entries.keySet());
    }
}
