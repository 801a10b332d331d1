package com.mojang.blaze3d.pipeline;

/** Stand-in for Minecraft's RenderPipeline: only a name, nothing is rendered. */
public class RenderPipeline {

    private final String name;

    public RenderPipeline(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
