package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for Mixin's @At. */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface At {
    // Mixin's @At has more elements.
    String value();
}
