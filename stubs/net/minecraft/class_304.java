package net.minecraft;

/** Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key until wasPressed() takes them. */
public class class_304 {

    /** KeyBinding.Category */
    public record class_11900(class_2960 comp_4879) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }

    public final String id;
    public final int code;
    int timesPressed;

    /**
     * Ignores type and category; Minecraft's KeyBinding keeps both.
     */
    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
