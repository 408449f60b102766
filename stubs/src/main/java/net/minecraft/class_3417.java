/*
 * Stand-in for Minecraft's SoundEvents (class_3417, yarn sound.SoundEvents): the sound the mod plays.
 */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_47210 = new class_3414(class_2960.method_60655("minecraft", "block.trial_spawner.close_shutter"));

    private class_3417() {
    }
}
