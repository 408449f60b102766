/*
 * Stand-in for Minecraft's TypedActionResult (class_1271, yarn util.TypedActionResult): the outcome of using an
 * item, and the stack it leaves.
 */
package net.minecraft;

public final class class_1271<T> {
    private final String result;
    private final T value;

    private class_1271(String result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T data) {
        return new class_1271<>("SUCCESS", data);
    }

    public static <T> class_1271<T> method_22430(T data) {
        return new class_1271<>("PASS", data);
    }

    /** Stand-in only: the game's getResult, as the ActionResult's name. */
    public String getResult() {
        return result;
    }
}
