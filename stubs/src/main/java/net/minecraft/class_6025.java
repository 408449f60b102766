/*
 * Stand-in for Minecraft's Tameable (class_6025, yarn entity.Tameable): an entity that may have an owner.
 */
package net.minecraft;

public interface class_6025 {
    class_1309 method_35057();
}
