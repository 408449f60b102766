/*
 * Stand-in for Minecraft's PlayerEntity (class_1657, yarn entity.player.PlayerEntity): a survival or creative
 * player; the messages it is sent are kept in order, for the example to print.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final String name;
    private final boolean creative;
    /** Stand-in only: what the player was shown, chat and action bar ("[overlay] " before the latter). */
    public final List<String> messages = new ArrayList<>();

    public class_1657(class_1937 world, String name, boolean creative) {
        super(world);
        this.name = name;
        this.creative = creative;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[overlay] " : "") + message.getString());
    }

    @Override
    public String toString() {
        return name;
    }
}
