/*
 * Stand-in for Minecraft's NbtSizeTracker (class_2505, yarn nbt.NbtSizeTracker): counts the bytes a read takes
 * and throws once a maximum is passed. Like the game's, the exception is unchecked. The game's depth limit is left out.
 */
package net.minecraft;

public class class_2505 {
    private final long maxBytes;
    private long allocatedBytes;

    private class_2505(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    /** ofUnlimitedBytes */
    public static class_2505 method_53898() {
        return new class_2505(Long.MAX_VALUE);
    }

    public void add(long bytes) {
        // The game throws NbtSizeValidationException here, not IllegalStateException.
        if (bytes < 0 || bytes > maxBytes - allocatedBytes) {
            throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: "
                    + allocatedBytes + " + " + bytes + " bytes where max allowed: " + maxBytes);
        }
        allocatedBytes += bytes;
    }
}
