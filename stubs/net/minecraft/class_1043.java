package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's NativeImageBackedTexture (class_1043): keeps its image, uploads nowhere. */
public class class_1043 extends class_1044 {

    private final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.image = image;
        method_4524();
    }

    public void method_4524() {}

    public class_1011 method_4525() { return image; }

    @Override
    public void close() {
        image.close();
        super.close();
    }
}
