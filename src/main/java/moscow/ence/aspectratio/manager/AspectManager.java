/*
 * Holds the enabled flag and two ratios: the target the user chose and the current one used for
 * projection, which AnimationManager moves toward the target. Every ratio setter clamps to
 * 0.5–2.5, and target changes are mirrored into the config.
 */
package moscow.ence.aspectratio.manager;

import moscow.ence.aspectratio.config.ConfigManager;

public class AspectManager {

    private static final AspectManager INSTANCE = new AspectManager();
    public static AspectManager getInstance() { return INSTANCE; }

    public static final float MIN_RATIO = 0.5f;
    public static final float MAX_RATIO = 2.5f;
    public static final float STEP = 0.01f;

    private float currentAspectRatio;
    private float targetAspectRatio;
    private boolean enabled;

    /**
     * Reads the config once at first access, so ConfigManager must already be loaded.
     */
    private AspectManager() {
        var cfg = ConfigManager.getInstance().getConfig();
        this.enabled = cfg.enabled;
        this.currentAspectRatio = cfg.aspectRatio;
        this.targetAspectRatio = cfg.aspectRatio;
    }

    public float getCurrentAspectRatio() { return currentAspectRatio; }
    public void setCurrentAspectRatio(float v) { currentAspectRatio = clamp(v); }

    public float getTargetAspectRatio() { return targetAspectRatio; }

    /**
     * With animateTransitions on, current is left as it is and animated from there, so a new
     * target set mid-transition starts from wherever the last one had reached.
     */
    public void setTargetAspectRatio(float v) {
        targetAspectRatio = clamp(v);
        if (ConfigManager.getInstance().getConfig().animateTransitions) {
            AnimationManager.getInstance().startTransition(currentAspectRatio, targetAspectRatio);
        } else {
            currentAspectRatio = targetAspectRatio;
        }
        saveToConfig();
    }

    public void setTargetAspectRatioImmediate(float v) {
        targetAspectRatio = clamp(v);
        currentAspectRatio = targetAspectRatio;
        saveToConfig();
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean e) {
        this.enabled = e;
        ConfigManager.getInstance().getConfig().enabled = e;
        ConfigManager.getInstance().save();
    }

    /**
     * Stores the target rather than the current value, so a save mid-animation records the
     * destination. Writing to disk happens only with saveLastValue, whereas setEnabled always
     * saves.
     */
    private void saveToConfig() {
        var c = ConfigManager.getInstance().getConfig();
        c.aspectRatio = targetAspectRatio;
        if (c.saveLastValue) ConfigManager.getInstance().save();
    }

    /** Returns the effective aspect ratio to use for projection, or -1 if disabled */
    public float getEffectiveAspectRatio() {
        if (!enabled) return -1f;
        return currentAspectRatio;
    }

    /**
     * Example: 3.0 becomes 2.5 and 0.2 becomes 0.5.
     */
    private float clamp(float v) {
        return Math.max(MIN_RATIO, Math.min(MAX_RATIO, v));
    }

    public void setPreset(String name, float ratio) {
        var c = ConfigManager.getInstance().getConfig();
        // Set before setTargetAspectRatio so its save, if any, includes the preset name.
        c.presetName = name;
        setTargetAspectRatio(ratio);
    }
}
