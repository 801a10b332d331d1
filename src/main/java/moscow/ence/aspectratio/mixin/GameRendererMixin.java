package moscow.ence.aspectratio.mixin;

import moscow.ence.aspectratio.manager.AnimationManager;
import moscow.ence.aspectratio.manager.AspectManager;

import net.minecraft.class_310;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injects at the return of the projection matrix method (method_22973) and
 * scales its X axis to match our custom aspect ratio.
 */
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Mixin requires cancellable = true for setReturnValue on a CallbackInfoReturnable.
     */
    @Inject(method = "method_22973", at = @At("RETURN"), cancellable = true)
    private void aspectratio_modifyProjectionMatrix(float fov, CallbackInfoReturnable<Matrix4f> cir) {
        // Tick animation each frame while we're rendering
        AnimationManager.getInstance().tick();

        // Ticking happens before this check, so the animation advances even while the effect is
        // disabled.
        var manager = AspectManager.getInstance();
        if (!manager.isEnabled()) return;

        float targetRatio = manager.getEffectiveAspectRatio();
        if (targetRatio <= 0) return;

        class_310 client = class_310.method_1551();
        if (client.method_22683() == null) return;

        int fbWidth = client.method_22683().method_4489();
        int fbHeight = client.method_22683().method_4506();
        // This guard prevents division by zero for a zero-size framebuffer.
        if (fbWidth <= 0 || fbHeight <= 0) return;

        float nativeRatio = (float) fbWidth / fbHeight;
        if (nativeRatio <= 0f) return;

        // At 1920x1080 the native ratio is 1.778. A 4:3 target of 1.333 gives scaleX 1.333, which
        // widens the X axis. A target equal to the native ratio gives 1 and leaves the matrix
        // unchanged.
        float scaleX = nativeRatio / targetRatio;

        Matrix4f matrix = cir.getReturnValue();
        if (matrix == null) return;

        // Stretch horizontally: scale the X axis of the projection
        matrix.m00(matrix.m00() * scaleX);

        // The matrix was changed in place, so the same object is handed back.
        cir.setReturnValue(matrix);
    }
}
