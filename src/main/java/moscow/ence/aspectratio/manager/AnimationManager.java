/*
 * Eases a ratio from one value to another over a set duration, measured with System.nanoTime
 * rather than tick counts, and writes each step into AspectManager.
 */
package moscow.ence.aspectratio.manager;

public class AnimationManager {

    private static final AnimationManager INSTANCE = new AnimationManager();
    public static AnimationManager getInstance() { return INSTANCE; }

    private float fromValue;
    private float toValue;
    private long startTimeNanos;
    private long durationNanos = 350000000L;
    private boolean animating = false;

    private AnimationManager() {}

    public void startTransition(float from, float to) {
        this.fromValue = from;
        this.toValue = to;
        this.startTimeNanos = System.nanoTime();
        this.animating = true;
    }

    public void tick() {
        if (!animating) return;

        long elapsed = System.nanoTime() - startTimeNanos;
        // Capped at 1 so late ticks never overshoot.
        float progress = Math.min(1f, elapsed / (float) durationNanos);

        // QuintOut easing
        float t = quintOut(progress);

        // Example: from 1.0 to 2.0 at 175 of 350 ms gives progress 0.5, so quintOut returns
        // 0.96875 and current is about 1.97.
        float current = fromValue + (toValue - fromValue) * t;
        AspectManager.getInstance().setCurrentAspectRatio(current);

        if (progress >= 1f) {
            animating = false;
            // Writing toValue directly ends on the exact target instead of the interpolated sum.
            AspectManager.getInstance().setCurrentAspectRatio(toValue);
        }
    }

    private float quintOut(float t) {
        float f = 1f - t;
        return 1f - f * f * f * f * f;
    }

    public boolean isAnimating() { return animating; }
    /**
     * Takes milliseconds, and a change mid-transition alters progress from the next tick.
     */
    public void setDuration(long ms) { this.durationNanos = ms * 1000000L; }
    public long getDuration() { return durationNanos / 1000000L; }
}
