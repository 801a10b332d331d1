package com.mojang.blaze3d.pipeline;

/** Stand-in for Minecraft's RenderPipeline: nothing is rendered. */
public class RenderPipeline {}
