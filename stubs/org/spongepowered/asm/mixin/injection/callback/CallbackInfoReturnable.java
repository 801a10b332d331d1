package org.spongepowered.asm.mixin.injection.callback;

/** Stand-in for Mixin's CallbackInfoReturnable: the value a method returns, which a handler may replace. */
public class CallbackInfoReturnable<R> extends CallbackInfo {

    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() { return returnValue; }
}
