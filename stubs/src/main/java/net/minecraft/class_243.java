/*
 * Stand-in for Minecraft's Vec3d (class_243, yarn util.math.Vec3d): a point in the world.
 */
package net.minecraft;

public final class class_243 {
    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
