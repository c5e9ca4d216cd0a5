package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for Fabric Loader, not the loader: it reads each fabric.mod.json on the classpath, applies
 * the mixin configs it lists and calls its client entrypoints. No bytecode is woven: each stand-in
 * target calls inject(...) at its HEAD and TAIL, which runs the @Inject handlers aimed there. A
 * class, method or file that a descriptor names and that does not exist stops the load.
 */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The game folder: run/ unless the game.dir system property names another. */
    private final Path gameDir = Path.of(System.getProperty("game.dir", "run"));
    private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
    public final List<String> modIds = new ArrayList<>();
    private final Map<String, List<String>> entrypoints = new HashMap<>();
    private final Map<String, List<Handler>> handlers = new HashMap<>();

    private record Handler(Object mixin, Method method) {
    }

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Loads every mod on the classpath, then runs their client entrypoints. */
    public void load() throws IOException, ReflectiveOperationException {
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = read(in);
            }
            modIds.add(mod.get("id").getAsString());
            // Both entrypoints and mixins must be present, with plain string entries; Fabric
            // Loader treats both as optional and also accepts object entries.
            for (Map.Entry<String, JsonElement> points : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement name : points.getValue().getAsJsonArray()) {
                    entrypoints.computeIfAbsent(points.getKey(), k -> new ArrayList<>()).add(classNamed(name.getAsString()).getName());
                }
            }
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                applyMixins(read(resource(config.getAsString())));
            }
        }
        for (ClientModInitializer mod : entrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
    }

    /** A new instance of each class listed under this entrypoint key. */
    public <T> List<T> entrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> found = new ArrayList<>();
        for (String name : entrypoints.getOrDefault(key, List.of())) {
            // A new instance on every call, whereas Fabric Loader's getEntrypoints reuses one
            // instance per entry.
            found.add(type.cast(classNamed(name).getDeclaredConstructor().newInstance()));
        }
        return found;
    }

    private void applyMixins(JsonObject config) throws IOException, ReflectiveOperationException {
        String pkg = config.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            if (!config.has(side)) {
                continue;
            }
            for (JsonElement name : config.getAsJsonArray(side)) {
                applyMixin(pkg + "." + name.getAsString());
            }
        }
    }

    private void applyMixin(String name) throws IOException, ReflectiveOperationException {
        // @Mixin is kept in the class file only, so its target is read with ASM.
        ClassNode node = new ClassNode();
        new ClassReader(resource(name.replace('.', '/') + ".class")).accept(node, ClassReader.SKIP_CODE);
        AnnotationNode mixinAnnotation = node.invisibleAnnotations.stream()
                .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
        // Only the first class in the annotation's first element is taken; Mixin applies to every
        // listed target, including ones named as strings.
        Class<?> target = classNamed(((Type) ((List<?>) mixinAnnotation.values.get(1)).get(0)).getClassName());
        Class<?> mixinClass = classNamed(name);
        // Mixin never instantiates a mixin class but merges its handlers into the target, so this
        // there is the target object; here handlers run on this separate instance.
        Object mixin = mixinClass.getDeclaredConstructor().newInstance();
        for (Method handler : mixinClass.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null) {
                continue;
            }
            handler.setAccessible(true);
            for (String targetMethod : inject.method()) {
                if (Arrays.stream(target.getDeclaredMethods()).noneMatch(m -> m.getName().equals(targetMethod))) {
                    throw new IllegalStateException(name + " targets " + target.getName() + "." + targetMethod + ", which does not exist");
                }
                for (At at : inject.at()) {
                    if (!at.value().equals("HEAD") && !at.value().equals("TAIL")) {
                        throw new IllegalStateException(name + " injects at " + at.value() + "; the stand-in knows HEAD and TAIL");
                    }
                    handlers.computeIfAbsent(target.getName() + "." + targetMethod + "@" + at.value(), k -> new ArrayList<>())
                            .add(new Handler(mixin, handler));
                }
            }
        }
    }

    /** Called by a stand-in target at HEAD or TAIL: runs each handler injected there. */
    public void inject(Class<?> target, String method, String point, Object... args) {
        for (Handler handler : handlers.getOrDefault(target.getName() + "." + method + "@" + point, List.of())) {
            Object[] withInfo = Arrays.copyOf(args, args.length + 1);
            // Never cancellable and not checked afterwards, so a handler cannot end the target
            // early; Mixin honours cancellable = true at these points.
            withInfo[args.length] = new CallbackInfo(method, false);
            try {
                handler.method.invoke(handler.mixin, withInfo);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Class<?> classNamed(String name) {
        try {
            return Class.forName(name, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Class " + name + " named by a descriptor does not exist", e);
        }
    }

    private InputStream resource(String name) {
        InputStream in = classLoader.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("File " + name + " named by a descriptor does not exist");
        }
        return in;
    }

    public static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
