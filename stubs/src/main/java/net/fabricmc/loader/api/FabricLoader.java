/*
 * Stand-in for Fabric Loader's FabricLoader: finds the mods on the class path by their fabric.mod.json, loads
 * their en_us language files, and starts their "main" entrypoints, then their "client" ones. Minecraft, Fabric
 * Loader, Fabric API and Cobblemon count as loaded: this stand-in plays them. The game folder is the working
 * folder, or the one the system property fabric.gameDir names.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> mods = new LinkedHashSet<>(List.of("java", "minecraft", "fabricloader", "fabric-api", "cobblemon"));

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }

    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
    }

    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Creating config directory", e);
        }
        return dir;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    /** Stand-in only: what the game does at launch, for a client (true) or a dedicated server. */
    public void startMods(boolean client) {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // A mod whose id is already known, including the preset ones, is skipped with
                    // no error, unlike Fabric Loader, which rejects duplicate mod ids.
                    if (!mods.add(json.get("id").getAsString())) continue;
                    found.add(json);
                    loadLanguage(json.get("id").getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Reading fabric.mod.json", e);
        }
        for (JsonObject mod : found) {
            for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        }
        if (client) {
            for (JsonObject mod : found) {
                for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    private static void loadLanguage(String modId) throws IOException {
        try (InputStream in = FabricLoader.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            lang.entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String name) {
        List<Object> instances = new ArrayList<>();
        if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(name)) return instances;
        for (JsonElement element : mod.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            String className = element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString();
            try {
                // Each entry is built from its no-argument constructor, and any adapter in the
                // object form is ignored, while Fabric Loader's default adapter also accepts
                // Class::member references.
                instances.add(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + className, e);
            }
        }
        return instances;
    }
}
