/*
 * Escape (key 256) closes the screen with no shouldCloseOnEsc check, unlike Minecraft; other keys,
 * clicks and rendering do nothing.
 */
package net.minecraft;

/** Stand-in for Minecraft's Screen (class_437): no widgets; Escape closes it. */
public abstract class class_437 {

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {}

    public void method_25432() {}

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(class_11909 click, boolean doubled) { return false; }

    public boolean method_25406(class_11909 click) { return false; }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }

    public boolean method_25404(class_11908 keyInput) {
        if (keyInput.comp_4795() != 256) return false;
        method_25419();
        return true;
    }
}
