/*
 * Walks a structure folder for .nbt files, counts how often each LootTable id appears on chest and
 * barrel block entities in each file, and writes a matrix of files against loot table ids. runScan
 * drives it: resolveRoot picks the folder, collectNbtFiles gathers paths, countLootTables parses
 * each file, and writeResults turns the per-file maps plus the sorted union of ids into a
 * tab-separated file under logs. Nothing is kept between runs; each call rescans from disk and
 * overwrites the output.
 */
package io.mivotro.bca.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootTableScanner {
    private static final Logger LOGGER = LoggerFactory.getLogger("BCA");
    private static final String OUTPUT_PATH = "logs/loot_scan_results.csv";

    /**
     * Each .nbt file found gets a row, including one that failed to parse, whose counts then read
     * as zero.
     */
    public static void runScan() {
        File root = resolveRoot();
        if (root == null) {
            LOGGER.error("No valid structure folder found.");
            return;
        }

        List<File> nbtFiles = new ArrayList<>();
        collectNbtFiles(root, nbtFiles);

        Map<File, Map<String, Integer>> perFileCounts = new LinkedHashMap<>();
        // The TreeSet keeps the union of ids sorted and free of duplicates; its order fixes both
        // the header columns and the cell order of every row.
        Set<String> allLootTables = new TreeSet<>();

        for (File file : nbtFiles) {
            Map<String, Integer> lootCounts = countLootTables(file);
            perFileCounts.put(file, lootCounts);
            allLootTables.addAll(lootCounts.keySet());
        }

        writeResults(perFileCounts, allLootTables);
    }

    /**
     * Candidates are relative to the working directory and tried in order; the first one that is
     * an existing directory wins, and null is returned when none is.
     */
    private static File resolveRoot() {
        String[] candidates = {
                "../src/main/resources/data/bca/structure",
                "src/main/resources/data/bca/structure",
                "resources/data/bca/structure",
                "data/bca/structure"
        };
        for (String path : candidates) {
            File dir = new File(path);
            if (dir.isDirectory()) return dir;
        }
        return null;
    }

    /**
     * Depth-first walk; listFiles returns null for paths it cannot list, which quietly ends that
     * branch, and its order within a directory is not sorted.
     */
    private static void collectNbtFiles(File dir, List<File> list) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                collectNbtFiles(f, list);
            } else if (f.getName().endsWith(".nbt")) {
                list.add(f);
            }
        }
    }

    /**
     * Any exception while reading or walking a file is logged, and the counts gathered up to that
     * point are returned, possibly an empty map.
     */
    private static Map<String, Integer> countLootTables(File file) {
        Map<String, Integer> lootCounts = new LinkedHashMap<>();
        try (InputStream is = new FileInputStream(file)) {
            class_2487 root = class_2507.method_10629(is, class_2505.method_53898());
            class_2499 blocks = root.method_10554("blocks", 10);
            for (int i = 0; i < blocks.size(); i++) {
                class_2487 block = blocks.method_10602(i);
                if (block.method_10573("nbt", 10)) {
                    class_2487 blockNbt = block.method_10562("nbt");
                    String id = blockNbt.method_10558("id");
                    // Only chest and barrel entries are counted, and empty ids are skipped; a
                    // structure with three chests on the same table yields that table mapped to 3.
                    if ("minecraft:chest".equals(id) || "minecraft:barrel".equals(id)) {
                        String loot = blockNbt.method_10558("LootTable");
                        if (loot != null && !loot.isEmpty()) {
                            lootCounts.merge(loot, 1, Integer::sum);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error parsing {}: {}", file.getName(), e.getMessage());
        }
        return lootCounts;
    }

    /**
     * Writes a header row, then one row per file in scan order, tab-separated; ids a file never
     * used are filled with 0 through getOrDefault, and FileWriter replaces any earlier output.
     */
    private static void writeResults(Map<File, Map<String, Integer>> perFileCounts, Set<String> allLootTables) {
        File outFile = new File(OUTPUT_PATH);
        // Creates the logs directory when it is absent.
        outFile.getParentFile().mkdirs();

        try (PrintWriter pw = new PrintWriter(new FileWriter(outFile))) {
            pw.print("File");
            for (String lootId : allLootTables) {
                pw.print("\t" + formatLootName(lootId));
            }
            pw.println();

            for (Map.Entry<File, Map<String, Integer>> entry : perFileCounts.entrySet()) {
                String name = formatDisplayName(entry.getKey().getName());
                pw.print(name);
                for (String lootId : allLootTables) {
                    int count = entry.getValue().getOrDefault(lootId, 0);
                    pw.print("\t" + count);
                }
                pw.println();
            }
        } catch (IOException e) {
            LOGGER.error("Error writing Loot Scan Results file: {}", e.getMessage());
        }
        LOGGER.info("Loot Scan Results written to {}", outFile.getAbsolutePath());
    }

    /**
     * Keeps only the part after the last slash: "minecraft:chests/simple_dungeon" becomes "Simple
     * Dungeon", while an id with no slash keeps its namespace, so "bca:ruin_loot" becomes
     * "Bca:ruin Loot".
     */
    private static String formatLootName(String lootId) {
        String base = lootId.substring(lootId.lastIndexOf('/') + 1)
                .replace('_', ' ')
                .replace('-', ' ');
        return capitalizeWords(base);
    }

    /**
     * Strips a trailing .nbt and turns separators into spaces: "old_ruin-2.nbt" becomes "old ruin
     * 2", then "Old Ruin 2".
     */
    private static String formatDisplayName(String filename) {
        String base = filename.replaceFirst("\\.nbt$", "")
                .replace('_', ' ')
                .replace('-', ' ');
        return capitalizeWords(base);
    }

    /**
     * Upper-cases the first character of each word and lower-cases the rest, collapsing whitespace
     * runs to single spaces; input with no words returns an empty string.
     */
    private static String capitalizeWords(String input) {
        StringBuilder sb = new StringBuilder();
        for (String part : input.split("\\s+")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0)))
                        .append(part.substring(1).toLowerCase())
                        .append(' ');
            }
        }
        return sb.toString().trim();
    }
}
