package net.minecraft;

/** Stand-in for Minecraft's AbstractTexture (class_1044): no GPU texture behind it. */
public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {}
}
