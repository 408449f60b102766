package io.mivotro.bca.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.mivotro.bca.CobblemonAdditions;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings read from config/cobblemon-additions.json; the file is written with the defaults when it is
 * absent.
 */
public class Config {
    /**
     * Pretty printing gives the "key": value spacing that StartTest looks for in the written file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Percent applied to the first pool's rolls of bca:general/* tables; 100 leaves them as they are. */
    public static int lootRollMultiplierPercent = 100;
    /** Loot table path under the bca namespace -> entries: {"weight", "mod", "item"} or {"weight", "air": true}. */
    public static Map<String, JsonArray> lootWeights = new HashMap<>();

    public static void init() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(CobblemonAdditions.MOD_ID + ".json");
        try {
            // The file is written from the current static values and init returns without reading;
            // those are the declared defaults only if nothing was read earlier.
            if (Files.notExists(file)) {
                JsonObject defaults = new JsonObject();
                defaults.addProperty("lootRollMultiplierPercent", lootRollMultiplierPercent);
                defaults.add("lootWeights", GSON.toJsonTree(lootWeights));
                Files.writeString(file, GSON.toJson(defaults), StandardCharsets.UTF_8);
                return;
            }
            JsonObject json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            // An absent key keeps the previous percent, while lootWeights below is reset, so an
            // absent key there means no weights.
            if (json.has("lootRollMultiplierPercent")) {
                lootRollMultiplierPercent = json.get("lootRollMultiplierPercent").getAsInt();
            }
            lootWeights = new HashMap<>();
            if (json.has("lootWeights")) {
                json.getAsJsonObject("lootWeights").entrySet()
                        .forEach(entry -> lootWeights.put(entry.getKey(), entry.getValue().getAsJsonArray()));
            }
        } catch (IOException e) {
            CobblemonAdditions.LOGGER.error("Could not read or write config {}", file, e);
        }
    }
}
