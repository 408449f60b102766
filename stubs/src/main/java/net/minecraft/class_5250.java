/*
 * Stand-in for Minecraft's MutableText (class_5250, yarn text.MutableText): a literal, or a translation key with
 * arguments that is formatted like the game does when it is read (an unknown key formats itself).
 */
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private final Object[] args;
    private class_124 formatting;

    class_5250(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        if (args == null) return text;
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        }
        return String.format(LANGUAGE.getOrDefault(text, text), strings);
    }

    @Override
    public String toString() {
        return getString();
    }
}
