/*
 * Stand-in for Minecraft's ReloadableRegistries (class_9383, yarn registry.ReloadableRegistries) and its Lookup:
 * loads the loot tables of a data pack folder (data/<namespace>/loot_table/<path>.json is <namespace>:<path>),
 * hands each one's builder to Fabric API's LootTableEvents.MODIFY, and keeps the built tables.
 */
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

public final class class_9383 {
    private class_9383() {
    }

    /** Stand-in only: the game's reload, for one data pack folder (null: no data pack). */
    public static class_9385 reload(Path dataPack) throws IOException {
        Map<class_2960, class_52> tables = new TreeMap<>();
        Path data = dataPack == null ? null : dataPack.resolve("data");
        if (data == null || !Files.isDirectory(data)) return new class_9385(tables);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(p -> p.toString().endsWith(".json") && data.relativize(p).getNameCount() > 2
                    && data.relativize(p).getName(1).toString().equals("loot_table")).sorted().toList();
        }
        for (Path file : files) {
            Path relative = data.relativize(file);
            String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
            class_2960 id = class_2960.method_60655(relative.getName(0).toString(), path.substring(0, path.length() - 5));
            class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079, id);
            class_52 parsed = class_52.field_50021.parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file)))
                    .resultOrPartial(error -> System.err.println("Couldn't parse loot table " + id + ": " + error)).orElse(null);
            if (parsed == null) continue;
            class_52.class_53 builder = class_52.builderOf(parsed);
            // Only MODIFY fires, always with DATA_PACK; Fabric API also fires REPLACE first and
            // ALL_LOADED after, and reports each table's real source.
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, LootTableSource.DATA_PACK, class_7923.LOOKUP);
            tables.put(id, builder.build());
        }
        return new class_9385(tables);
    }

    public static final class class_9385 {
        private final Map<class_2960, class_52> tables;

        private class_9385(Map<class_2960, class_52> tables) {
            this.tables = tables;
        }

        /** The table, or LootTable.EMPTY for a key the server does not have. */
        public class_52 method_58295(class_5321<class_52> key) {
            return tables.getOrDefault(key.method_29177(), class_52.field_948);
        }

        /** Stand-in only: the ids of every table, in order. */
        public Iterable<class_2960> getIds() {
            return tables.keySet();
        }
    }
}
