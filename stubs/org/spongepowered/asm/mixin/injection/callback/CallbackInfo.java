package org.spongepowered.asm.mixin.injection.callback;

/** Stand-in for Mixin's CallbackInfo. */
public class CallbackInfo {

    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        // Mixin throws its own CancellationException here, not IllegalStateException.
        if (!cancellable) throw new IllegalStateException("The call " + name + " is not cancellable.");
        cancelled = true;
    }

    public final boolean isCancelled() { return cancelled; }
}
