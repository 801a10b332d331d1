package net.minecraft;

/** Stand-in for Minecraft's StyleSpriteSource (class_11719). */
public interface class_11719 {

    /** StyleSpriteSource.Font */
    record class_11721(class_2960 comp_4590) implements class_11719 {}
}
