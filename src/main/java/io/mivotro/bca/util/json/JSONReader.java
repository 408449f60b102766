/*
 * Loads a bundled JSON resource by name and pulls one field from every entry of its top-level
 * "pokemon" array. readJson turns the name into a classpath path and returns the text.
 * parseStrings and parseIntegers parse that text with Gson, follow a dot-separated key into each
 * entry and collect the values as strings or ints.
 */
package io.mivotro.bca.util.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class JSONReader {

    public static String readJson(String location) throws NullPointerException {
        // For example, location "moves" gives "/data/cobblemon-additions/moves.json".
        String path = String.format("/data/%s/%s.json", "cobblemon-additions", location);
        // A missing resource makes getResourceAsStream return null, and the reader constructor
        // then throws NullPointerException.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(JSONReader.class.getResourceAsStream(path),
                        StandardCharsets.UTF_8
                )
        )) {
            // Lines are joined with "\n", so a trailing newline is not kept.
            return reader.lines().collect(Collectors.joining("\n"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static List<String> parseStrings(String location, String key) throws NullPointerException {
        String json;
        // A missing resource is turned into a null return rather than a list, so callers must
        // check for null.
        try {
            json = readJson(location);
        } catch (NullPointerException e) { return null; }

        List<String> result = new ArrayList<>();

        // For example, "stats.hp" splits into ["stats", "hp"]; a key with no dot gives one part
        // and takes the else branch.
        String[] keySplit = key.split("\\.");
        JsonElement jElement = JsonParser.parseString(json);
        JsonObject jObject = jElement.getAsJsonObject();
        // The root must be an object holding a "pokemon" array.
        JsonArray jArray = jObject.getAsJsonArray("pokemon");
        for (int i = 0; i < jArray.size(); i++) {
            jObject = jArray.get(i).getAsJsonObject();
            if (keySplit.length > 1) {
                // Dotted keys descend through nested objects; non-object values are collected
                for (String s : keySplit) {
                    // With "stats.hp", "stats" is an object so the walk descends, and "hp" is a
                    // value, so one item is added per entry.
                    if (jObject.get(s).isJsonObject())
                        jObject = jObject.get(s).getAsJsonObject();
                    else {
                        result.add(jObject.get(s).getAsString());
                    }
                }
            } else {
                result.add(jObject.get(key).getAsString());
            }
        }
        return result;
    }

    public static List<Integer> parseIntegers(String location, String key) {
        // Unlike parseStrings, a missing resource lets the NullPointerException reach the caller.
        String json = readJson(location);

        List<Integer> result = new ArrayList<>();

        String[] keySplit = key.split("\\.");
        JsonElement jElement = JsonParser.parseString(json);
        JsonObject jObject = jElement.getAsJsonObject();
        JsonArray jArray = jObject.getAsJsonArray("pokemon");
        for (int i = 0; i < jArray.size(); i++) {
            jObject = jArray.get(i).getAsJsonObject();
            if (keySplit.length > 1) {
                // Dotted keys descend through nested objects; non-object values are collected
                for (String s : keySplit) {
                    if (jObject.get(s).isJsonObject())
                        jObject = jObject.get(s).getAsJsonObject();
                    else {
                        // getAsInt throws if the value cannot be read as a number.
                        result.add(jObject.get(s).getAsInt());
                    }
                }
            } else {
                result.add(jObject.get(key).getAsInt());
            }
        }
        return result;
    }
}
