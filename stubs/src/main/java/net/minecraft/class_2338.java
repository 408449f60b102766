/*
 * Stand-in for Minecraft's BlockPos (class_2338, yarn util.math.BlockPos, with Vec3i's getters): a block
 * position, sent over the network packed into a long as the game packs it.
 */
package net.minecraft;

/**
 * Final here, unlike the game's BlockPos, which has the mutable subclass BlockPos.Mutable.
 */
public final class class_2338 {
    public static final class_9139<class_9129, class_2338> field_48404 = new class_9139<>() {
        @Override
        public class_2338 decode(class_9129 buf) {
            long packed = buf.readLong();
            return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
        }

        @Override
        public void encode(class_9129 buf, class_2338 pos) {
            buf.writeLong(((long) pos.x & 0x3FFFFFFL) << 38 | ((long) pos.z & 0x3FFFFFFL) << 12 | ((long) pos.y & 0xFFFL));
        }
    };

    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.offsetX, y + direction.offsetY, z + direction.offsetZ);
    }

    public class_243 method_46558() {
        return new class_243(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 other && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
