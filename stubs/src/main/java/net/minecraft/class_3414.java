/*
 * Stand-in for Minecraft's SoundEvent (class_3414, yarn sound.SoundEvent): a sound by id.
 */
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    class_3414(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
