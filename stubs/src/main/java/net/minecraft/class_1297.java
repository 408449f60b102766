/*
 * Stand-in for Minecraft's Entity (class_1297, yarn entity.Entity): something at a position in a world.
 */
package net.minecraft;

public abstract class class_1297 {
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public void method_23327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1937 method_37908() {
        return world;
    }

    /** Stand-in only: the entity's position (the game's Entity.getPos). */
    public class_243 getPos() {
        return new class_243(x, y, z);
    }

    /** Stand-in only: called by the world each tick. */
    public void tick() {
    }

    /** Stand-in only: takes the entity out of its world (the game's Entity.discard). */
    public void discard() {
        removed = true;
    }

    /** isRemoved */
    public boolean method_31481() {
        return removed;
    }
}
