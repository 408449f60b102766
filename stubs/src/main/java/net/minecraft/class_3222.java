/*
 * Stand-in for Minecraft's ServerPlayerEntity (class_3222, yarn server.network.ServerPlayerEntity): the
 * server's side of a player, with the chat output of a command source.
 */
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, String name, boolean creative) {
        super(world, name, creative);
    }

    public void method_43496(class_2561 message) {
        messages.add(message.getString());
    }
}
