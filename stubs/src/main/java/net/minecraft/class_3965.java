/*
 * Stand-in for Minecraft's BlockHitResult (class_3965, yarn util.hit.BlockHitResult): a block under the
 * crosshair, or a miss.
 */
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final boolean missed;

    /** Stand-in only: the game's constructor and BlockHitResult.createMissed, in one. */
    public class_3965(class_2338 blockPos, boolean missed) {
        this.blockPos = blockPos;
        this.missed = missed;
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.field_1333 : class_240.field_1332;
    }

    public class_2338 method_17777() {
        return blockPos;
    }
}
