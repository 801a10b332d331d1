/*
 * Pixels sit in a Java array; format and useStb go unused.
 */
package net.minecraft;

/** Stand-in for Minecraft's NativeImage (class_1011): ARGB pixels kept in memory. */
public final class class_1011 implements AutoCloseable {

    /** NativeImage.Format: RGBA */
    public enum class_1012 { field_4997 }

    private final int width;
    private int[] pixels;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void method_61941(int x, int y, int argb) { pixels[y * width + x] = argb; }
    public int method_61940(int x, int y) { return pixels[y * width + x]; }

    @Override
    public void close() { pixels = null; }
}
