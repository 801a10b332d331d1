/*
 * Builds a side panel that slides in from the right and lets the user set an aspect ratio with a
 * vertical slider or four preset buttons, passing values to AspectManager and writing the config's
 * presetName. method_25426 draws eight textures pixel by pixel on the CPU and registers them under
 * fixed ids. releaseTextures unregisters and closes them, both before a rebuild and in
 * method_25432. Each method_25394 frame advances time-based fades from the nanosecond clock and
 * places the panel from an eased open or close progress. Closing is deferred: method_25419 only
 * starts the close animation, and the render pass calls actualClose once that animation completes.
 */
package moscow.ence.aspectratio.screen;

import java.lang.reflect.Method;

import moscow.ence.aspectratio.config.ConfigManager;
import moscow.ence.aspectratio.manager.AnimationManager;
import moscow.ence.aspectratio.manager.AspectManager;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5348;

public class AspectScreen extends class_437 {

    /**
     * Each id is registered in method_25426 and unregistered in releaseTextures; both lists must
     * stay in step or a texture stays registered after the screen goes.
     */
    private static final class_2960 PANEL_TEX_ID = class_2960.method_60655("aspectratio", "panel");
    private static final class_2960 SLIDER_TRACK_TEX_ID = class_2960.method_60655("aspectratio", "slider_track");
    private static final class_2960 SLIDER_FILL_TEX_ID = class_2960.method_60655("aspectratio", "slider_fill");
    private static final class_2960 KNOB_TEX_ID = class_2960.method_60655("aspectratio", "knob");
    private static final class_2960 BTN_ACTIVE_TEX_ID = class_2960.method_60655("aspectratio", "btn_active");
    private static final class_2960 BTN_INACTIVE_TEX_ID = class_2960.method_60655("aspectratio", "btn_inactive");
    private static final class_2960 BTN_HOVER_TEX_ID = class_2960.method_60655("aspectratio", "btn_hover");
    private static final class_2960 LOGO_TEX_ID = class_2960.method_60655("aspectratio", "logo");

    /**
     * These fields own the generated textures so releaseTextures can close them; each is null
     * before method_25426 and after a release.
     */
    private class_1043 panelTex;
    private class_1043 sliderTrackTex;
    private class_1043 sliderFillTex;
    private class_1043 knobTex;
    private class_1043 btnActiveTex;
    private class_1043 btnInactiveTex;
    private class_1043 btnHoverTex;
    private class_1043 logoTex;

    /**
     * openTimeNanos is restamped by method_25426, and closeTimeNanos is stamped once when closing
     * flips to true; the two durations are 350 ms to open and 250 ms to close.
     */
    private long openTimeNanos;
    private boolean closing = false;
    private long closeTimeNanos;
    private static final long OPEN_DURATION_NANOS = 350000000L;
    private static final long CLOSE_DURATION_NANOS = 250000000L;
    /**
     * The panel is 80 by 280 units and is used both for layout and for the outside-click test in
     * method_25402.
     */
    private static final int PANEL_WIDTH = 80;
    private static final int PANEL_HEIGHT = 280;
    private static final int PANEL_MARGIN = 16;
    private static final int PANEL_BG = 0xEE09090C;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY = 0xFF888892;

    private static final class_2960 CUSTOM_FONT = class_2960.method_60655("aspectratio", "custom_font");
    /**
     * Every label and the value readout apply this style, so they all render in CUSTOM_FONT.
     */
    private static final class_2583 FONT_STYLE = class_2583.field_24360.method_27704(new class_11719.class_11721(CUSTOM_FONT));

    // Looked up reflectively: the textured-quad overload that also takes a pipeline and a colour
    private static Method drawTexturedQuadMethod = null;
    static {
        // The scan takes the first declared method of class_332 whose eleven parameters match: a
        // type whose name contains RenderPipeline, an id, four ints, four floats and an int. If
        // none matches or the scan throws, the field stays null and drawTexturedQuadWithColor uses
        // its untinted fallback.
        try {
            for (Method m : class_332.class.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (params.length == 11 && params[0].getName().contains("RenderPipeline") &&
                    params[1] == class_2960.class && params[2] == int.class && params[3] == int.class &&
                    params[4] == int.class && params[5] == int.class && params[6] == float.class &&
                    params[7] == float.class && params[8] == float.class && params[9] == float.class &&
                    params[10] == int.class) {
                    drawTexturedQuadMethod = m;
                    drawTexturedQuadMethod.setAccessible(true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sliderValue follows the manager's current ratio on every frame except while a drag is in
     * progress, when the drag owns it.
     */
    private float sliderValue;
    private boolean draggingSlider = false;
    /**
     * The fade arrays are indexed in parallel with PRESET_NAMES, so all of them need the same
     * length of four.
     */
    private final float[] presetHoverFade = new float[]{0f, 0f, 0f, 0f};
    private final float[] presetActiveFade = new float[]{0f, 0f, 0f, 0f};
    private float sliderHoverFade = 0f;
    /**
     * A zero here means no frame has been drawn yet, so the first frame counts zero elapsed time
     * and no fade jumps.
     */
    private long lastRenderTimeNanos = 0;

    /**
     * The names and values pair by index; for example, 21/9 gives 2.3333333 and 16/9 gives
     * 1.7777778.
     */
    private static final String[] PRESET_NAMES = {"21:9", "16:9", "4:3", "1.00"};
    private static final float[] PRESET_VALUES = {2.3333333f, 1.7777778f, 1.3333334f, 1.0f};

    /**
     * The render pass sets this and the click handler reads it, so a click acts on the hover state
     * of the last drawn frame; -1 means no button.
     */
    private int hoveredPreset = -1;

    /**
     * The slider starts from the target ratio, and a preset that already matches gets its fade set
     * to 1, so it appears lit instead of fading in.
     */
    public AspectScreen() {
        super(class_2561.method_43470("ence-size"));
        this.sliderValue = AspectManager.getInstance().getTargetAspectRatio();
        for (int i = 0; i < PRESET_VALUES.length; i++) {
            if (isPresetActive(i)) presetActiveFade[i] = 1f;
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The open clock restarts on each call, so the slide-in replays each time this method
        // runs.
        this.openTimeNanos = System.nanoTime();
        this.closing = false;
        // Releasing first means a repeated call replaces the previous texture set instead of
        // leaving it registered and open.
        releaseTextures();

        // The canvas is drawn four times smaller, at 128 by 310. The 320 by 1120 rectangle maps to
        // 80 by 280, which is the panel size. The side margin (512-320)/2 = 96 becomes 24, and the
        // top margin (1240-1120)/2 = 60 becomes 15; these match the panelX - 24 and panelY - 15
        // offsets in method_25394.
        panelTex = createRoundedRectTexture(512, 1240, 320f, 1120f, 48f, 592140, 0.96f, true, 16777215, 0.14f, 5.0f, true, 0, 52f, 0.45f);
        this.field_22787.method_1531().method_4616(PANEL_TEX_ID, panelTex);

        // At a quarter scale, the 32 by 368 track becomes 8 by 92, matching the slider width and
        // sliderH. The margins of 48 and 72 become the x - 12 and y - 18 offsets in
        // drawVerticalSlider.
        sliderTrackTex = createRoundedRectTexture(128, 512, 32f, 368f, 16f, 16777215, 0.25f, false, 0, 0f, 0f, false, 0, 0f, 0f);
        this.field_22787.method_1531().method_4616(SLIDER_TRACK_TEX_ID, sliderTrackTex);

        // The fill shares the track's geometry, so its v coordinates line up with the track; only
        // its opacity and the added glow differ.
        sliderFillTex = createRoundedRectTexture(128, 512, 32f, 368f, 16f, 16777215, 1.0f, false, 0, 0f, 0f, true, 16777215, 28f, 0.60f);
        this.field_22787.method_1531().method_4616(SLIDER_FILL_TEX_ID, sliderFillTex);

        // A 44-unit square with radius 22 is a circle; drawn at 32 by 32, it appears 11 units
        // across.
        knobTex = createRoundedRectTexture(128, 128, 44f, 44f, 22f, 16777215, 1.0f, false, 0, 0f, 0f, true, 16777215, 36f, 0.65f);
        this.field_22787.method_1531().method_4616(KNOB_TEX_ID, knobTex);

        // The three button canvases are drawn at 96 by 48, so the 256 by 80 rectangle becomes the
        // 64 by 20 button. The margins of 64 and 56 become the x - 16 and y - 14 offsets in
        // drawPresetButton.
        btnActiveTex = createRoundedRectTexture(384, 192, 256f, 80f, 24f, 16777215, 1.0f, false, 0, 0f, 0f, true, 16777215, 36f, 0.55f);
        this.field_22787.method_1531().method_4616(BTN_ACTIVE_TEX_ID, btnActiveTex);

        btnInactiveTex = createRoundedRectTexture(384, 192, 256f, 80f, 24f, 16777215, 0.04f, true, 16777215, 0.12f, 4.0f, false, 0, 0f, 0f);
        this.field_22787.method_1531().method_4616(BTN_INACTIVE_TEX_ID, btnInactiveTex);

        btnHoverTex = createRoundedRectTexture(384, 192, 256f, 80f, 24f, 16777215, 0.18f, true, 16777215, 0.28f, 4.0f, false, 0, 0f, 0f);
        this.field_22787.method_1531().method_4616(BTN_HOVER_TEX_ID, btnHoverTex);

        // The 2:1 logo canvas is drawn into a 40 by 20 quad, which keeps its proportions.
        logoTex = createStarTexture(1024, 512, 440f, 120f, 0.45f, 16777215, 1.0f);
        this.field_22787.method_1531().method_4616(LOGO_TEX_ID, logoTex);
    }

    @Override
    public void method_25432() {
        super.method_25432();
        releaseTextures();
    }

    private void releaseTextures() {
        // Unregistration is skipped when the client or texture manager is absent, but the owned
        // textures are still closed below. Nulling each field makes a second call do nothing.
        if (this.field_22787 != null && this.field_22787.method_1531() != null) {
            this.field_22787.method_1531().method_4615(PANEL_TEX_ID);
            this.field_22787.method_1531().method_4615(SLIDER_TRACK_TEX_ID);
            this.field_22787.method_1531().method_4615(SLIDER_FILL_TEX_ID);
            this.field_22787.method_1531().method_4615(KNOB_TEX_ID);
            this.field_22787.method_1531().method_4615(BTN_ACTIVE_TEX_ID);
            this.field_22787.method_1531().method_4615(BTN_INACTIVE_TEX_ID);
            this.field_22787.method_1531().method_4615(BTN_HOVER_TEX_ID);
            this.field_22787.method_1531().method_4615(LOGO_TEX_ID);
        }
        
        if (panelTex != null) { panelTex.close(); panelTex = null; }
        if (sliderTrackTex != null) { sliderTrackTex.close(); sliderTrackTex = null; }
        if (sliderFillTex != null) { sliderFillTex.close(); sliderFillTex = null; }
        if (knobTex != null) { knobTex.close(); knobTex = null; }
        if (btnActiveTex != null) { btnActiveTex.close(); btnActiveTex = null; }
        if (btnInactiveTex != null) { btnInactiveTex.close(); btnInactiveTex = null; }
        if (btnHoverTex != null) { btnHoverTex.close(); btnHoverTex = null; }
        if (logoTex != null) { logoTex.close(); logoTex = null; }
    }

    @Override
    public void method_25419() {
        // Repeated close requests during the animation do not restart its clock.
        if (!closing) {
            closing = true;
            closeTimeNanos = System.nanoTime();
        }
    }

    private void actualClose() {
        if (this.field_22787 != null) this.field_22787.method_1507(null);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Tick animations
        AnimationManager.getInstance().tick();

        // Если не перетаскиваем слайдер, обновляем значение из менеджера
        if (!draggingSlider) {
            sliderValue = AspectManager.getInstance().getCurrentAspectRatio();
        }

        long nowNanos = System.nanoTime();
        // Fades use real elapsed time, not frame count. At hoverSpeed 0.012, a 16.7 ms frame adds
        // about 0.2, so a hover fade completes in about 83 ms; fadeSpeed 0.008 takes 125 ms.
        double elapsedMs = lastRenderTimeNanos == 0 ? 0 : (nowNanos - lastRenderTimeNanos) / 1_000_000.0;
        lastRenderTimeNanos = nowNanos;

        float openProgress = getOpenProgress();
        float closeProgress = getCloseProgress();
        // When the close animation finishes, the screen is dismissed and nothing more is drawn
        // this frame.
        if (closing && closeProgress >= 1f) { actualClose(); return; }
        // quintOut(0.5) = 1 - 0.5^5 = 0.96875, so most of the motion happens early. On close, the
        // curve is inverted so the panel runs from 1 back to 0.
        float animProgress = closing ? 1f - quintOut(closeProgress) : quintOut(openProgress);
        float fadeAlpha = animProgress;
        // At progress 0 the offset is 116. With the 8-unit margin and 80-unit width, that places
        // panelX 28 units past the right edge, so even the 24-unit glow margin starts off screen.
        float slideOffset = (1f - animProgress) * 116.0f;

        // For example, a width of 480 gives panelX = 480 - 80 - 8 = 392 when fully open.
        int panelX = (int) (this.field_22789 - PANEL_WIDTH - 8 + slideOffset);
        int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

        int sliderX = panelX + 36;
        int sliderY = panelY + 52;
        int sliderH = 92;
        // The hover zone reaches 12 units sideways and 6 vertically, wider than the 8 and 4 used
        // for clicks. An ongoing drag counts as hovering even when the pointer leaves.
        boolean sliderHovered = draggingSlider ||
            (mouseX >= sliderX - 12 && mouseX <= sliderX + 8 + 12 && mouseY >= sliderY - 6 && mouseY <= sliderY + sliderH + 6);

        float hoverSpeed = 0.012f;
        if (sliderHovered) sliderHoverFade = Math.min(1f, sliderHoverFade + (float)(hoverSpeed * elapsedMs));
        else sliderHoverFade = Math.max(0f, sliderHoverFade - (float)(hoverSpeed * elapsedMs));

        // Buttons sit 28 units apart and are 20 tall, with edges inclusive. This test uses the
        // animated panelX, while method_25402 uses the fully open position.
        hoveredPreset = -1;
        for (int i = 0; i < PRESET_NAMES.length; i++) {
            int btnX = panelX + 8;
            int btnY = panelY + 156 + i * 28;
            if (mouseX >= btnX && mouseX <= btnX + 64 && mouseY >= btnY && mouseY <= btnY + 20) {
                hoveredPreset = i; break;
            }
        }

        float fadeSpeed = 0.008f;
        for (int i = 0; i < PRESET_NAMES.length; i++) {
            boolean active = isPresetActive(i);
            if (active) presetActiveFade[i] = Math.min(1f, presetActiveFade[i] + (float)(fadeSpeed * elapsedMs));
            else presetActiveFade[i] = Math.max(0f, presetActiveFade[i] - (float)(fadeSpeed * elapsedMs));

            boolean hovered = hoveredPreset == i;
            if (hovered) presetHoverFade[i] = Math.min(1f, presetHoverFade[i] + (float)(hoverSpeed * elapsedMs));
            else presetHoverFade[i] = Math.max(0f, presetHoverFade[i] - (float)(hoverSpeed * elapsedMs));
        }

        // 1. Затемнение фона экрана
        int dimAlpha = (int)(fadeAlpha * 136);
        // At full open, the dim alpha is 136 over black, since the RGB bits of the colour are
        // zero.
        context.method_25294(0, 0, this.field_22789, this.field_22790, dimAlpha << 24);

        // 2. Отрисовка панели
        int panelColor = (int)(fadeAlpha * 255) << 24 | 0xFFFFFF;
        // The white tint carries only the animated alpha. The quad covers the texture's glow
        // margin around the 80 by 280 panel.
        drawTexturedQuadWithColor(context, PANEL_TEX_ID, panelX - 24, panelY - 15, panelX - 24 + 128, panelY - 15 + 310, 0f, 1f, 0f, 1f, panelColor);

        // 3. Лого
        int logoX = panelX + 20;
        int logoY = panelY + 12;
        drawTexturedQuadWithColor(context, LOGO_TEX_ID, logoX, logoY, logoX + 40, logoY + 20, 0f, 1f, 0f, 1f, panelColor);

        int valueY = panelY + 36;
        // The value is formatted to two decimals and drawn only when the config's showCurrentValue
        // is set.
        String valText = String.format("%.2f", sliderValue);
        if (ConfigManager.getInstance().getConfig().showCurrentValue) drawCenteredString(context, valText, panelX + 8, valueY, 64, applyAlpha(TEXT_PRIMARY, fadeAlpha), false);

        drawVerticalSlider(context, sliderX, sliderY, 8, sliderH, mouseX, mouseY, fadeAlpha);

        int dividerY = panelY + 150;
        int dividerAlpha = (int)(fadeAlpha * 40);
        // The divider is a one-unit line between the slider and presets, with alpha reaching 40 at
        // full open.
        context.method_25294(panelX + 10, dividerY, panelX + PANEL_WIDTH - 10, dividerY + 1, (dividerAlpha << 24) | 0xFFFFFF);

        for (int i = 0; i < PRESET_NAMES.length; i++) {
            int btnX = panelX + 8;
            int btnY = panelY + 156 + i * 28;
            boolean hovered = hoveredPreset == i;
            drawPresetButton(context, btnX, btnY, 64, 20, PRESET_NAMES[i], hovered, presetActiveFade[i], presetHoverFade[i], fadeAlpha);
        }

        // The parent render runs after the custom drawing, so anything it draws lands on top of
        // the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawVerticalSlider(class_332 ctx, int x, int y, int w, int h, int mouseX, int mouseY, float alpha) {
        // Делаем текстуру трека при наведении чуть ярче
        float currentTrackAlpha = alpha * (0.6f + 0.4f * sliderHoverFade);
        // Track alpha rises from 0.6 to 1.0 of the panel alpha as sliderHoverFade goes from 0 to
        // 1.
        int trackColor = ((int)(currentTrackAlpha * 255) << 24) | 0xFFFFFF;
        // Трек шире самого слайдера (w=8 -> 32)
        drawTexturedQuadWithColor(ctx, SLIDER_TRACK_TEX_ID, x - 12, y - 18, x - 12 + 32, y - 18 + 128, 0f, 1f, 0f, 1f, trackColor);

        // The slider spans MIN_RATIO to MIN_RATIO + 2, the same range updateSliderFromMouseY
        // writes. A value 1.0 above MIN_RATIO gives 0.5, so fillH = 46 of 92.
        float normalized = Math.max(0f, Math.min(1f, (sliderValue - AspectManager.MIN_RATIO) / 2.0f));
        int fillH = (int)(h * normalized);
        // The fill grows upward from the track bottom; fillY is its top edge.
        int fillY = y + h - fillH;
        
        if (fillH > 0) {
            // Делаем заполненную часть при наведении чуть ярче
            float currentFillAlpha = alpha * (0.8f + 0.2f * sliderHoverFade);
            int fillColor = ((int)(currentFillAlpha * 255) << 24) | 0xFFFFFF;
            
            // 0.140625 and 0.859375 are 72/512 and 440/512, the rectangle's top and bottom inside
            // the fill texture, and 0.71875 is 368/512, its height. Cropping from vTop shows
            // exactly the filled fraction.
            float vTop = 0.140625f + 0.71875f * (1.0f - normalized);
            drawTexturedQuadWithColor(ctx, SLIDER_FILL_TEX_ID, x - 12, fillY, x - 12 + 32, y + h, 0f, 1f, vTop, 0.859375f, fillColor);
            // A second quad draws the texture's bottom 18-unit glow margin below the track, so the
            // fill's rounded end and glow show.
            drawTexturedQuadWithColor(ctx, SLIDER_FILL_TEX_ID, x - 12, y + h, x - 12 + 32, y + h + 18, 0f, 1f, 0.859375f, 1f, fillColor);
        }

        int knobX = x + w / 2;
        // The knob sits on the fill top; with an empty fill, fillY equals y + h, so the knob rests
        // at the bottom.
        int knobY = fillY;
        
        // The knob brightens on hover too
        float currentKnobAlpha = alpha * (0.85f + 0.15f * sliderHoverFade);
        int knobColor = ((int)(currentKnobAlpha * 255) << 24) | 0xFFFFFF;
        
        // Knob is drawn as a fixed 32x32 quad centred on the fill top
        drawTexturedQuadWithColor(ctx, KNOB_TEX_ID, knobX - 32 / 2, knobY - 32 / 2, knobX - 32 / 2 + 32, knobY - 32 / 2 + 32, 0f, 1f, 0f, 1f, knobColor);
    }

    /**
     * Three backgrounds are layered: inactive at 1 - hoverFade, hover at hoverFade, and active on
     * top at activeFade, so state changes crossfade instead of switching.
     */
    private void drawPresetButton(class_332 ctx, int x, int y, int w, int h, String label, boolean hovered, float activeFade, float hoverFade, float alpha) {
        int tx1 = x - 16;
        int ty1 = y - 14;
        int tx2 = x - 16 + 96;
        int ty2 = y - 14 + 48;
        
        // Фоны кнопок: обычный, наведение и активный, смешанные по прозрачности
        if (hoverFade < 1.0f) {
            int c = ((int)(alpha * (1f - hoverFade) * 255) << 24) | 0xFFFFFF;
            drawTexturedQuadWithColor(ctx, BTN_INACTIVE_TEX_ID, tx1, ty1, tx2, ty2, 0f, 1f, 0f, 1f, c);
        }
        if (hoverFade > 0f) {
            int c = ((int)(alpha * hoverFade * 255) << 24) | 0xFFFFFF;
            drawTexturedQuadWithColor(ctx, BTN_HOVER_TEX_ID, tx1, ty1, tx2, ty2, 0f, 1f, 0f, 1f, c);
        }
        if (activeFade > 0f) {
            int c = ((int)(alpha * activeFade * 255) << 24) | 0xFFFFFF;
            drawTexturedQuadWithColor(ctx, BTN_ACTIVE_TEX_ID, tx1, ty1, tx2, ty2, 0f, 1f, 0f, 1f, c);
        }

        // Текст поверх фона кнопки
        class_2561 t = class_2561.method_43470(label).method_10862(FONT_STYLE);
        // Text is drawn at half scale, so its width is halved before centring within the 64-unit
        // button.
        float textWidth = this.field_22793.method_27525(t) / 2.0f;
        float textX = x + (w - textWidth) / 2f;
        float textY = y + 10.5f; // смещение под базовую линию шрифта
        
        // The brighter colour kicks in once the hover fade passes the halfway point. It then moves
        // toward opaque black as activeFade grows, which darkens the label on the lit active
        // background.
        int baseTextColor = (hoverFade > 0.5f) ? TEXT_PRIMARY : TEXT_SECONDARY;
        int textColor = lerpColor(baseTextColor, 0, activeFade);
        
        drawCustomText(ctx, t, textX, textY, 0.5f, applyAlpha(textColor, alpha), false);
    }

    /**
     * Coordinates are divided by scale so callers pass unscaled positions. The int cast keeps
     * precision to 1/scale units, half a unit at 0.5. Push and pop stop the scale from leaking
     * into later draws.
     */
    private void drawCustomText(class_332 ctx, class_2561 text, float x, float y, float scale, int color, boolean shadow) {
        ctx.method_51448().pushMatrix();
        ctx.method_51448().scale(scale, scale);
        ctx.method_51439(this.field_22793, text, (int)(x / scale), (int)(y / scale), color, shadow);
        ctx.method_51448().popMatrix();
    }

    /**
     * The reflective path passes pipeline field_56883 and the ARGB tint, with coordinates in x1,
     * x2, y1, y2 order. If the method is absent or the call throws, method_70845 draws without the
     * colour argument, so alpha fades are not applied there.
     */
    private void drawTexturedQuadWithColor(class_332 ctx, class_2960 texture, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2, int color) {
        if (drawTexturedQuadMethod != null) {
            try {
                drawTexturedQuadMethod.invoke(ctx, class_10799.field_56883, texture, x1, x2, y1, y2, u1, u2, v1, v2, color);
                return;
            } catch (Exception ignored) {}
        }
        ctx.method_70845(texture, x1, y1, x2, y2, u1, u2, v1, v2);
    }

    /**
     * Each channel is interpolated linearly and clamped. White to black at t = 0.5 gives 255 -
     * 127.5, which truncates to 127 in every channel.
     */
    private int lerpColor(int colorA, int colorB, float t) {
        int aA = (colorA >> 24) & 0xFF;
        int rA = (colorA >> 16) & 0xFF;
        int gA = (colorA >> 8) & 0xFF;
        int bA = colorA & 0xFF;
        
        int aB = (colorB >> 24) & 0xFF;
        if (aB == 0 && (colorB & 0xFFFFFF) == 0) aB = 255; // a fully zero colour is treated as opaque black
        int rB = (colorB >> 16) & 0xFF;
        int gB = (colorB >> 8) & 0xFF;
        int bB = colorB & 0xFF;
        
        int a = Math.max(0, Math.min(255, (int)(aA + (aB - aA) * t)));
        int r = Math.max(0, Math.min(255, (int)(rA + (rB - rA) * t)));
        int g = Math.max(0, Math.min(255, (int)(gA + (gB - gA) * t)));
        int b = Math.max(0, Math.min(255, (int)(bA + (bB - bA) * t)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * The width is halved to match the half-scale drawing in drawCustomText.
     */
    private void drawCenteredString(class_332 ctx, String text, int x, int y, int width, int color, boolean shadow) {
        class_2561 t = class_2561.method_43470(text).method_10862(FONT_STYLE);
        float textWidth = this.field_22793.method_27525(t) / 2.0f;
        float textX = x + (width - textWidth) / 2f;
        drawCustomText(ctx, t, textX, y, 0.5f, color, shadow);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only clicks with button index 0 reach the panel logic; other buttons go straight to the
        // parent handler.
        if (click.method_74245() != 0) return super.method_25402(click, doubled);
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // Click tests use the fully open position without the slide offset.
        int panelX = this.field_22789 - PANEL_WIDTH - 8;
        int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

        int sliderX = panelX + 36;
        int sliderY = panelY + 52;
        int sliderH = 92;
        // The click zone reaches 8 units sideways and 4 vertically around the 8 by 92 track.
        if (mouseX >= sliderX - 8 && mouseX <= sliderX + 8 + 8 && mouseY >= sliderY - 4 && mouseY <= sliderY + sliderH + 4) {
            draggingSlider = true;
            // A press on the track jumps the value to the pointer and starts a drag, which
            // method_25403 continues.
            updateSliderFromMouseY(mouseY, sliderY, sliderH);
            return true;
        }

        if (hoveredPreset >= 0 && hoveredPreset < PRESET_VALUES.length) {
            // sliderValue is set at once, so the readout shows the preset before the next frame
            // pulls the current ratio.
            AspectManager.getInstance().setPreset(PRESET_NAMES[hoveredPreset], PRESET_VALUES[hoveredPreset]);
            sliderValue = PRESET_VALUES[hoveredPreset];
            draggingSlider = false;
            return true;
        }
        // A primary click outside the 80 by 280 rectangle starts the close animation and is
        // consumed.
        if (mouseX < panelX || mouseX > panelX + PANEL_WIDTH || mouseY < panelY || mouseY > panelY + PANEL_HEIGHT) {
            method_25419();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Releasing ends the drag and commits the value with setTargetAspectRatio; during the
        // drag, only setTargetAspectRatioImmediate is called.
        if (draggingSlider && click.method_74245() == 0) {
            draggingSlider = false;
            AspectManager.getInstance().setTargetAspectRatio(sliderValue);
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (draggingSlider) {
            // The slider top is rebuilt from the screen height with the same formula method_25402
            // used, so drag and press map the pointer identically.
            int sliderY = (this.field_22790 - PANEL_HEIGHT) / 2 + 52;
            int sliderH = 92;
            updateSliderFromMouseY(click.comp_4799(), sliderY, sliderH);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        // Either of these two key codes starts the close animation instead of reaching the parent
        // handler.
        if (keyInput.comp_4795() == 256 || keyInput.comp_4795() == 344) { method_25419(); return true; }
        return super.method_25404(keyInput);
    }

    private void updateSliderFromMouseY(double mouseY, int sliderTrackY, int sliderTrackH) {
        // The value is flipped so the track top gives 1. For example, a pointer 23 units below
        // sliderY gives 1 - 23/92 = 0.75, which maps to MIN_RATIO + 1.5.
        float normalized = 1.0f - (float)(mouseY - sliderTrackY) / sliderTrackH;
        normalized = Math.max(0f, Math.min(1f, normalized));
        float newValue = AspectManager.MIN_RATIO + normalized * 2.0f;
        // The value is rounded to two decimals and then clamped, so MAX_RATIO also caps the top of
        // the range.
        newValue = Math.round(newValue * 100.0f) / 100.0f;
        sliderValue = Math.max(AspectManager.MIN_RATIO, Math.min(AspectManager.MAX_RATIO, newValue));
        AspectManager.getInstance().setTargetAspectRatioImmediate(sliderValue);
        updatePresetName();
    }

    private void updatePresetName() {
        for (int i = 0; i < PRESET_VALUES.length; i++) {
            // The 0.015 tolerance absorbs two-decimal rounding: 1.78 is within 0.0022 of 16:9.
            if (Math.abs(sliderValue - PRESET_VALUES[i]) < 0.015f) {
                ConfigManager.getInstance().getConfig().presetName = PRESET_NAMES[i];
                return;
            }
        }
        // Any value matching no preset is labelled Custom.
        ConfigManager.getInstance().getConfig().presetName = "Custom";
    }

    private boolean isPresetActive(int index) {
        // Active state follows the manager's target ratio, not sliderValue, so it reflects what
        // has been set.
        float target = AspectManager.getInstance().getTargetAspectRatio();
        return Math.abs(target - PRESET_VALUES[index]) < 0.015f;
    }

    /**
     * Each pixel gets a signed distance to a rounded rectangle centred on the W by H canvas,
     * negative inside. The fill is antialiased over one unit, a border band is composited over it,
     * and an optional glow falls off outside the edge.
     */
    private static class_1043 createRoundedRectTexture(int W, int H, float w, float h, float r, int fillColor, float fillAlpha,
        boolean hasBorder, int borderColor, float borderAlpha, float borderThickness,
        boolean glow, int glowColor, float glowSize, float glowAlpha) {

        class_1011 image = new class_1011(
            class_1011.class_1012.field_4997, W, H, false);

        float cx = W / 2.0f; float cy = H / 2.0f;
        float halfW = w / 2.0f; float halfH = h / 2.0f;

        float fillR = ((fillColor >> 16) & 0xFF) / 255.0f;
        float fillG = ((fillColor >> 8) & 0xFF) / 255.0f;
        float fillB = (fillColor & 0xFF) / 255.0f;

        float borderR = ((borderColor >> 16) & 0xFF) / 255.0f;
        float borderG = ((borderColor >> 8) & 0xFF) / 255.0f;
        float borderB = (borderColor & 0xFF) / 255.0f;

        float glowR = ((glowColor >> 16) & 0xFF) / 255.0f;
        float glowG = ((glowColor >> 8) & 0xFF) / 255.0f;
        float glowB = (glowColor & 0xFF) / 255.0f;

        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                float px = x + 0.5f - cx; float py = y + 0.5f - cy;
                // dx and dy measure how far past the rectangle shrunk by r the pixel lies. In the
                // knob texture, halfW - r is 0; a pixel at px = 30, py = 0 takes the dx branch,
                // giving 30 - 22 = 8 outside.
                float dx = Math.abs(px) - (halfW - r); float dy = Math.abs(py) - (halfH - r);
                float dist; 
                if (dx > 0 && dy > 0) dist = (float)Math.sqrt(dx * dx + dy * dy) - r;
                else if (dx > 0) dist = dx - r; else if (dy > 0) dist = dy - r; else dist = Math.max(dx, dy) - r;

                float fillOpacity = 0f;
                // Fill ramps from full at dist -0.5 to zero at 0.5; at dist 0 it is half of
                // fillAlpha.
                if (dist <= -0.5f) fillOpacity = fillAlpha;
                else if (dist < 0.5f) fillOpacity = (0.5f - dist) * fillAlpha;

                float finalR = fillR; float finalG = fillG; float finalB = fillB; float finalA = fillOpacity;
                
                if (hasBorder) {
                    float halfBorder = borderThickness / 2.0f;
                    float borderDist = Math.abs(dist);
                    float borderOpacity = 0f;
                    if (borderDist < halfBorder) {
                        // Border opacity peaks mid-band and fades over half a unit at each edge.
                        // With thickness 5, halfBorder is 2.5, so dist 2.3 gives 0.4 times
                        // borderAlpha.
                        borderOpacity = Math.max(0f, Math.min(1f, (halfBorder - borderDist) * 2.0f)) * borderAlpha;
                    }
                    
                    if (borderOpacity > 0f) {
                        float oldA = finalA;
                        // Border alpha is composited over the fill alpha with the standard over
                        // formula.
                        finalA = oldA + borderOpacity * (1f - oldA);
                        // Смешиваем цвет fill и border пропорционально
                        float totalA = finalA > 0.001f ? finalA : 1f;
                        finalR = (fillR * fillOpacity * (1f - borderOpacity) + borderR * borderOpacity) / totalA;
                        finalG = (fillG * fillOpacity * (1f - borderOpacity) + borderG * borderOpacity) / totalA;
                        finalB = (fillB * fillOpacity * (1f - borderOpacity) + borderB * borderOpacity) / totalA;
                    }
                }

                // Glow is added only outside the fill edge. It is measured from dist -0.5 and
                // falls off quadratically; with glowSize 52, a glowDist of 26 gives t = 0.5 and
                // 0.25 times glowAlpha.
                if (glow && dist > -0.5f) {
                    float glowDist = dist + 0.5f; 
                    if (glowDist < glowSize) {
                        float t = 1f - glowDist / glowSize; 
                        float currentGlowA = t * t * glowAlpha; 
                        float oldA = finalA; 
                        finalA = oldA + currentGlowA * (1f - oldA);
                        float totalA = finalA > 0.001f ? finalA : 1f;
                        // Existing colour weighted by its alpha sits over the glow colour, then
                        // the sum is divided by the new alpha to stay unpremultiplied.
                        finalR = (finalR * oldA + glowR * (1f - oldA) * currentGlowA) / totalA;
                        finalG = (finalG * oldA + glowG * (1f - oldA) * currentGlowA) / totalA;
                        finalB = (finalB * oldA + glowB * (1f - oldA) * currentGlowA) / totalA;
                    }
                }

                int aInt = Math.max(0, Math.min(255, (int)(finalA * 255)));
                int rInt = Math.max(0, Math.min(255, (int)(finalR * 255)));
                int gInt = Math.max(0, Math.min(255, (int)(finalG * 255)));
                int bInt = Math.max(0, Math.min(255, (int)(finalB * 255)));
                // The channels are clamped and packed with alpha in the top byte, the same layout
                // as the fill, border and glow colour arguments.
                int packedColor = (aInt << 24) | (rInt << 16) | (gInt << 8) | bInt;
                image.method_61941(x, y, packedColor);
            }
        }
        class_1043 texture = new class_1043(() -> "aspectratio_rect", image);
        texture.method_4524(); return texture;
    }

    /**
     * Progress is clamped at 1, so the easing never overshoots once the duration has passed.
     */
    private float getOpenProgress() { return Math.min(1f, (System.nanoTime() - openTimeNanos) / (float) OPEN_DURATION_NANOS); }
    /**
     * Close progress stays 0 until method_25419 sets closing.
     */
    private float getCloseProgress() { if (!closing) return 0f; return Math.min(1f, (System.nanoTime() - closeTimeNanos) / (float) CLOSE_DURATION_NANOS); }
    private float quintOut(float t) { float f = 1f - t; return 1f - f * f * f * f * f; }
    /**
     * Only the alpha byte is scaled: TEXT_PRIMARY's 255 at 0.5 becomes 127, and the colour
     * channels are unchanged.
     */
    private int applyAlpha(int color, float alpha) {
        int a = (color >> 24) & 0xFF; int r = (color >> 16) & 0xFF; int g = (color >> 8) & 0xFF; int b = color & 0xFF;
        a = (int)(a * alpha); return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * With an exponent below 1, the superellipse curves inward and forms a four-pointed star
     * reaching radiusX and radiusY along the axes. Pixels outside that bounding box stay
     * transparent.
     */
    private static class_1043 createStarTexture(int W, int H, float radiusX, float radiusY, float exponent, int fillColor, float fillAlpha) {
        class_1011 image = new class_1011(
            class_1011.class_1012.field_4997, W, H, false);

        float cx = W / 2.0f;
        float cy = H / 2.0f;

        float fillR = ((fillColor >> 16) & 0xFF) / 255.0f;
        float fillG = ((fillColor >> 8) & 0xFF) / 255.0f;
        float fillB = (fillColor & 0xFF) / 255.0f;

        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                float px = x + 0.5f - cx;
                float py = y + 0.5f - cy;
                
                float ax = Math.abs(px);
                float ay = Math.abs(py);
                
                float alpha = 0f;
                
                // Используем Lamé formula для звезды (x^n + y^n <= 1).
                if (ax < radiusX && ay < radiusY) {
                    double y_bound = radiusY * Math.pow(1.0 - Math.pow(ax / radiusX, exponent), 1.0 / exponent);
                    double x_bound = radiusX * Math.pow(1.0 - Math.pow(ay / radiusY, exponent), 1.0 / exponent);
                    
                    // Taking the smaller of the horizontal and vertical gaps to the curve
                    // approximates distance to the edge; a positive value means inside.
                    double dist = Math.min(x_bound - ax, y_bound - ay);
                    
                    // Мягкая граница шириной в 4 единицы вглубь и наружу
                    float halfWidth = 4.0f;
                    if (dist > halfWidth) {
                        alpha = fillAlpha;
                    } else if (dist > -halfWidth) {
                        // The edge ramps over 8 units, from 0 at dist -4 to full at dist 4; dist 0
                        // gives half of fillAlpha.
                        alpha = (float)((dist + halfWidth) / (2.0 * halfWidth)) * fillAlpha;
                    }
                }

                // Only alpha varies per pixel; every pixel carries the same fill colour.
                int aInt = Math.max(0, Math.min(255, (int)(alpha * 255)));
                int rInt = Math.max(0, Math.min(255, (int)(fillR * 255)));
                int gInt = Math.max(0, Math.min(255, (int)(fillG * 255)));
                int bInt = Math.max(0, Math.min(255, (int)(fillB * 255)));
                int packedColor = (aInt << 24) | (rInt << 16) | (gInt << 8) | bInt;
                image.method_61941(x, y, packedColor);
            }
        }
        class_1043 texture = new class_1043(() -> "aspectratio_logo", image);
        texture.method_4524(); return texture;
    }
}
