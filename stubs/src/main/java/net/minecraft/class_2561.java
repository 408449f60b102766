/*
 * Stand-in for Minecraft's Text (class_2561, yarn text.Text): chat and tooltip text, literal or translated
 * through the language files the loaded mods ship (assets/<mod>/lang/en_us.json).
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    /** Stand-in only: the en_us translations, filled by the stand-in loader from the mods' language files. */
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static class_2561 method_30163(String string) {
        // Null is passed on, not made empty text.
        return method_43470(string);
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }
}
