/*
 * Stand-in for Minecraft's EntityType (class_1299, yarn entity.EntityType): the type of an entity class,
 * usable as a filter over a world's entities.
 */
package net.minecraft;

public final class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    private final Class<T> type;

    public class_1299(Class<T> type) {
        this.type = type;
    }

    @Override
    public T downcast(class_1297 entity) {
        // Subclasses match too; the game's EntityType matches only its exact type.
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
