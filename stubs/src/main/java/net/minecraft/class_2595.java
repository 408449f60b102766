/*
 * Stand-in for Minecraft's ChestBlockEntity (class_2595, yarn block.entity.ChestBlockEntity).
 */
package net.minecraft;

public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.CHEST, pos, state);
    }
}
