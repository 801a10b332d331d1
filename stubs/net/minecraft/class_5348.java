package net.minecraft;

/** Stand-in for Minecraft's StringVisitable (class_5348). */
public interface class_5348 {
    String getString();
}
