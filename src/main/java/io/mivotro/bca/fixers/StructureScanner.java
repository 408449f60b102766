/*
 * Walks the directory tree named by the first argument and collects every file whose path ends in
 * ".nbt". It then reads each one with class_2507.method_30613 and gathers the namespace prefixes
 * of string values that do not start with "minecraft:", "bca:" or "cobblemon:". main passes each
 * root to findModReferences, which hands a fresh set to the recursive scanElement. The namespaces
 * found are grouped into a map from namespace to relative file path and printed once per
 * namespace.
 */
package io.mivotro.bca.fixers;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

public class StructureScanner {

    public static void main(String[] args) throws IOException {
        // With no arguments the tool prints its usage and exits with status 1 before touching the
        // file system.
        if (args.length < 1) {
            System.out.println("Usage: java StructureScanner <directory>");
            System.exit(1);
        }

        Path directory = Paths.get(args[0]);
        List<Path> nbtFiles = new ArrayList<>();

        // visitFile is called only for non-directory entries, and the suffix test is
        // case-sensitive, so "x.NBT" is not collected.
        Files.walkFileTree(directory, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                if (file.toString().endsWith(".nbt")) {
                    nbtFiles.add(file);
                }
                return FileVisitResult.CONTINUE;
            }
        });

        System.out.println("Scanning " + nbtFiles.size() + " structure files...\n");

        // Because each file's namespaces come back as a set, a file is listed at most once under a
        // given namespace.
        Map<String, List<String>> modReferences = new HashMap<>();
        
        for (Path nbtFile : nbtFiles) {
            try {
                class_2487 root = class_2507.method_30613(nbtFile, class_2505.method_53898());
                Set<String> mods = findModReferences(root);

                if (!mods.isEmpty()) {
                    // Paths are made relative to the scanned root, so a file at root/a/b.nbt
                    // prints as "a/b.nbt".
                    String relativePath = directory.relativize(nbtFile).toString();
                    for (String mod : mods) {
                        modReferences.computeIfAbsent(mod, k -> new ArrayList<>()).add(relativePath);
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught, so the loop moves on to the next file after
                // reporting on stderr.
                System.err.println("Error reading " + nbtFile.getFileName() + ": " + e.getMessage());
            }
        }

        if (modReferences.isEmpty()) {
            System.out.println("No external mod references found.");
        } else {
            System.out.println("Found references to external mods:\n");
            // HashMap iteration gives no fixed order, so namespaces may print in a different order
            // from run to run.
            for (Map.Entry<String, List<String>> entry : modReferences.entrySet()) {
                System.out.println("Mod: " + entry.getKey() + " (" + entry.getValue().size() + " structures)");
                for (String file : entry.getValue()) {
                    System.out.println("  - " + file);
                }
                System.out.println();
            }
        }
    }

    private static Set<String> findModReferences(class_2520 element) {
        Set<String> mods = new HashSet<>();
        scanElement(element, mods);
        return mods;
    }

    /**
     * Recurses through compound values and list items; any other element passed in directly,
     * including a string sitting in a list, falls through both branches unchecked.
     */
    private static void scanElement(class_2520 element, Set<String> mods) {
        if (element instanceof class_2487 compound) {
            for (String key : compound.method_10541()) {
                class_2520 value = compound.method_10580(key);
                
                if (value instanceof class_2519 string) {
                    String str = string.method_10714();
                    // A value such as "othermod:stone_pillar" passes this test, while
                    // "bca:pokemon_spawner" or a string without a colon is skipped.
                    if (str.contains(":") && !str.startsWith("minecraft:") && !str.startsWith("bca:") && !str.startsWith("cobblemon:")) {
                        // Only the first colon splits the value, so "a:b:c" yields namespace "a".
                        int colonIndex = str.indexOf(":");
                        String namespace = str.substring(0, colonIndex);
                        // Uppercase letters, spaces or an empty prefix fail this pattern, so text
                        // like "Note: see below" or ":x" adds nothing.
                        if (namespace.matches("[a-z0-9_-]+")) {
                            mods.add(namespace);
                        }
                    }
                }

                if (value != null) {
                    scanElement(value, mods);
                }
            }
        } else if (element instanceof class_2499 list) {
            for (int i = 0; i < list.size(); i++) {
                scanElement(list.method_10534(i), mods);
            }
        }
    }
}
