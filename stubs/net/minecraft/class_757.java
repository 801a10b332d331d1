package net.minecraft;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixins;

/** Stand-in for Minecraft's GameRenderer (class_757): only the projection, with the mixins applied to it. */
public class class_757 {

    private static final float FAR_PLANE = 12 * 16 * 4.0f; // view distance of 12 chunks

    private final class_310 client;

    public class_757(class_310 client) { this.client = client; }

    public Matrix4f method_22973(float fov) {
        class_1041 window = client.method_22683();
        Matrix4f projection = new Matrix4f().perspective(fov * (float) (Math.PI / 180.0),
                (float) window.method_4489() / window.method_4506(), 0.05f, FAR_PLANE);
        return Mixins.returnValue(this, "method_22973", projection, fov);
    }
}
