package net.minecraft;

/** Stand-in for Minecraft's MouseInput (class_11910). */
public record class_11910(int comp_4801, int comp_4797) {}
