/*
 * Records fills, quads and labels instead of drawing them; only labels pass through the matrix
 * stack, and UVs, shadow and the text renderer go unused.
 */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Stand-in for Minecraft's DrawContext (class_332): keeps what a frame drew instead of drawing it. */
public class class_332 {

    public record Quad(class_2960 texture, int x1, int y1, int x2, int y2, int color) {}
    public record Label(String text, float x, float y, int color) {}

    public final List<int[]> fills = new ArrayList<>();
    public final List<Quad> quads = new ArrayList<>();
    public final List<Label> texts = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        texts.add(new Label(text.getString(), at.x, at.y, color));
    }

    public void method_70845(class_2960 texture, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2) {
        method_25295(class_10799.field_56883, texture, x1, x2, y1, y2, u1, u2, v1, v2, -1);
    }

    private void method_25295(RenderPipeline pipeline, class_2960 texture, int x1, int x2, int y1, int y2,
                              float u1, float u2, float v1, float v2, int color) {
        quads.add(new Quad(texture, x1, y1, x2, y2, color));
    }

    public List<String> textStrings() { return texts.stream().map(Label::text).toList(); }
}
