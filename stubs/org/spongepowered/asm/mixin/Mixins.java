/*
 * Reads each listed mixin class, creates an instance of it and files its @Inject RETURN handlers
 * by target class and method; returnValue calls them in order, each given the value the previous
 * one left. Mixin instead weaves handlers into the target's bytecode and never instantiates mixin
 * classes.
 */
package org.spongepowered.asm.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stand-in for Mixin: a config's mixins are read, not woven. Their @Inject(at = @At("RETURN")) handlers
 * are kept by target method, and a stand-in target hands its return value through them (returnValue).
 */
public final class Mixins {

    private record Handler(Object mixin, Method method, boolean cancellable) {}

    private static final Map<String, List<Handler>> RETURN_HANDLERS = new HashMap<>();

    private Mixins() {}

    public static void addConfiguration(String config) {
        try (Reader reader = new InputStreamReader(Mixins.class.getClassLoader().getResourceAsStream(config), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (String side : new String[] {"mixins", "client"}) {
                if (!json.has(side)) continue;
                for (JsonElement name : json.getAsJsonArray(side)) {
                    apply(Class.forName(json.get("package").getAsString() + "." + name.getAsString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mixin config " + config + " could not be applied", e);
        }
    }

    private static void apply(Class<?> mixinClass) throws Exception {
        String target = readTarget(mixinClass);
        Object mixin = mixinClass.getDeclaredConstructor().newInstance();
        for (Method method : mixinClass.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            // Only the first @At counts; injections at other points are dropped.
            if (inject == null || !"RETURN".equals(inject.at()[0].value())) continue;
            method.setAccessible(true);
            // Names serve verbatim as keys, so descriptors or wildcards never match, unlike Mixin.
            for (String targetMethod : inject.method()) {
                RETURN_HANDLERS.computeIfAbsent(target + "." + targetMethod, k -> new ArrayList<>())
                        .add(new Handler(mixin, method, inject.cancellable()));
            }
        }
    }

    /** @Mixin is kept in the class file only, so its target is read from there. */
    private static String readTarget(Class<?> mixinClass) throws IOException {
        String[] target = new String[1];
        try (InputStream in = mixinClass.getResourceAsStream(mixinClass.getSimpleName() + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(Type.getDescriptor(Mixin.class))) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) { return this; }

                        @Override
                        public void visit(String name, Object value) { target[0] = ((Type) value).getClassName(); }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        if (target[0] == null) throw new IllegalStateException(mixinClass + " has no @Mixin target");
        return target[0];
    }

    /** What the woven RETURN injectors of target's method do to the value it returns. */
    public static <R> R returnValue(Object target, String method, R value, Object... args) {
        for (Handler handler : RETURN_HANDLERS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, handler.cancellable(), value);
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = cir;
            try {
                handler.method().invoke(handler.mixin(), handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            value = cir.getReturnValue();
        }
        return value;
    }
}
