package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (class_327): a fixed advance per character, no glyphs. */
public class class_327 {

    public static final int ADVANCE = 6;

    public int method_27525(class_5348 text) { return text.getString().length() * ADVANCE; }
}
