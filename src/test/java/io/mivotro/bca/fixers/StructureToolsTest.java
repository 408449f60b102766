/*
 * Tests the structure-file tools from outside. NBTScanner, StructureScanner and the mod's start
 * each run as a main in a child JVM on .nbt files written into a temporary folder, and the tests
 * check the exit code, the printed text and the files afterwards. paintingRules instead calls
 * PaintingOffsetFixer directly on a tag tree kept in memory. The helpers build the tags: compound
 * pairs keys with values, structure wraps entity, block and palette lists, and painting makes an
 * entity. pos reads the first entity's position back from a written file.
 */
package io.mivotro.bca.fixers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2514;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The structure-file tools on .nbt files built with the NBT stand-in; every painting hangs on block (10, 64, -3). */
class StructureToolsTest {
    /**
     * JUnit gives each test a fresh folder, so a scan never sees another test's files.
     */
    @TempDir
    Path dir;

    @Test
    void nbtScannerReportsThenFixesKeepingTheFirstBackup() throws Exception {
        // A folder that does not exist gives exit 1 and a message before any file is looked at.
        Run missing = run(NBTScanner.class, dir.resolve("missing").toString(), "--no-fix");
        assertTrue(missing.code == 1 && missing.out.contains("Directory does not exist"), missing.out);

        Path house = dir.resolve("village/house.nbt");
        Path shed = dir.resolve("shed.nbt");
        // The house painting sits at the block's corner (10.0, 64.0) on X and Y, so it is
        // reported. The shed's 10.5, 64.5 is already centred for facing 0, so the shed must not
        // show up.
        write(house, structure(list(painting(0, 10.0, 64.0, -2.5)), list()));
        write(shed, structure(list(painting(0, 10.5, 64.5, -2.5)), list()));
        // These bytes are kept to prove that --no-fix leaves the file untouched.
        byte[] original = Files.readAllBytes(house);

        Run report = run(NBTScanner.class, dir.toString(), "--no-fix");
        assertEquals(1, report.code, report.out);
        // The path is printed relative to the scanned folder; Path.of gives the platform's
        // separator.
        assertTrue(report.out.contains("File: " + Path.of("village", "house.nbt")), report.out);
        // The report shows both the old and the new position, with three decimals.
        assertTrue(report.out.contains("[10.000, 64.000, -2.500]") && report.out.contains("[10.500, 64.500, -2.500]"), report.out);
        assertFalse(report.out.contains("shed.nbt"), report.out);
        assertArrayEquals(original, Files.readAllBytes(house));
        assertFalse(Files.exists(backup(house)));

        // --fix exits 0, moves the house painting to the centre and keeps the old file as
        // house.nbt.backup. The shed needed nothing, so it gets no backup.
        Run fix = run(NBTScanner.class, dir.toString(), "--fix");
        assertEquals(0, fix.code, fix.out);
        assertEquals(doubles(10.5, 64.5, -2.5), pos(house));
        assertEquals(doubles(10.0, 64.0, -2.5), pos(backup(house)));
        assertFalse(Files.exists(backup(shed)));

        // The house is broken again, this time with Y 65.0. The second fix must leave the existing
        // backup alone, so the backup still holds 64.0 and not 65.0.
        write(house, structure(list(painting(0, 10.0, 65.0, -2.5)), list()));
        assertEquals(0, run(NBTScanner.class, dir.toString(), "--fix").code);
        assertEquals(doubles(10.5, 64.5, -2.5), pos(house));
        assertEquals(doubles(10.0, 64.0, -2.5), pos(backup(house)), "the first backup is kept");
    }

    @Test
    void nbtScannerExitsWith1WhenAFileCannotBeReadOrFixed() throws Exception {
        Files.createDirectories(dir.resolve("broken"));
        // Text that is not NBT cannot be read; the error names the file and the run exits 1.
        Files.writeString(dir.resolve("broken/bad.nbt"), "not nbt");
        Run unreadable = run(NBTScanner.class, dir.resolve("broken").toString(), "--no-fix");
        assertTrue(unreadable.code == 1 && unreadable.out.contains("Error reading bad.nbt"), unreadable.out);

        // its backup's name is one too long for the file system, so the fix pass fails on it
        Path longName = dir.resolve("long/" + "h".repeat(248) + ".nbt");
        write(longName, structure(list(painting(0, 10.0, 64.0, -2.5)), list()));
        Run fix = run(NBTScanner.class, dir.resolve("long").toString(), "--fix");
        // A failed fix gives exit 1 and no success line.
        assertTrue(fix.code == 1 && !fix.out.contains("Successfully"), fix.out);
        // The position is unchanged, so the file is not rewritten when its backup cannot be made.
        assertEquals(doubles(10.0, 64.0, -2.5), pos(longName));
    }

    @Test
    void structureScannerListsOnlyOtherModsNamespaces() throws Exception {
        class_2499 blocks = list(
                compound("pos", ints(0, 0, 0), "state", class_2514.ofInt(0),
                        "nbt", compound("id", "othermod:crate", "CustomName", "Note: 12")),
                compound("pos", ints(1, 0, 0), "state", class_2514.ofInt(1),
                        "nbt", compound("id", "minecraft:chest", "LootTable", "bca:chests/village")));
        write(dir.resolve("a.nbt"), structure(list(painting(0, 10.5, 64.5, -2.5)), blocks,
                "othermod:fancy_block", "cobblemon:apricorn_log", "minecraft:stone"));
        write(dir.resolve("sub/b.nbt"), structure(list(), list(), "othermod:fancy_block"));
        write(dir.resolve("c.nbt"), structure(list(painting(1, 10.0, 64.5, -2.5)), list(), "bca:lamp"));

        Run r = run(StructureScanner.class, dir.toString());
        assertEquals(0, r.code, r.out);
        // There is exactly one Mod line. The minecraft, cobblemon and bca names in the palettes
        // give none, and othermod counts a.nbt and sub/b.nbt.
        assertEquals(List.of("Mod: othermod (2 structures)"), r.out.lines().filter(l -> l.startsWith("Mod:")).toList(), r.out);
        assertTrue(r.out.contains("  - a.nbt") && r.out.contains("  - " + Path.of("sub", "b.nbt")), r.out);
        // c.nbt uses only bca:lamp, so it is not listed at all.
        assertFalse(r.out.contains("c.nbt"), r.out);
    }

    /** Offsets from the block; facing 0 south, 1 west, 2 north, 3 east. A fix moves Y and the checked axis only. */
    @ParameterizedTest(name = "facing {0}, offsets {1} {2} {3}")
    @CsvSource({
        "0, 0.95,  0.5,    0.0,  false, true",  // south checks X, not Z
        "2, 0.899, 0.5,    0.0,  false, false", // north: X just inside 0.4 from the middle
        "2, 0.901, 0.5099, 0.5,  false, true",  // X just past it; Y just inside 0.01 is kept
        "1, 0.0,   0.4899, 0.5,  true,  false", // west checks Z, not X; Y just past 0.01
        "3, 0.0,   0.0,    0.05, true,  true",  // east checks Z
    })
    void paintingRules(int facing, double dx, double dy, double dz, boolean yWrong, boolean centerWrong) {
        // The position is the block (10, 64, -3) plus the offsets. For the first row this is
        // 10.95, 64.5, -3.0: X is 0.45 from the middle, past 0.4, so the centring is wrong.
        double[] pos = {10 + dx, 64 + dy, -3 + dz};
        class_2487 root = structure(list(painting(facing, pos[0], pos[1], pos[2])), list());
        class_2487 entity = root.method_10554("entities", 10).method_10602(0);
        PaintingOffsetFixer.PaintingAnalysis a = PaintingOffsetFixer.identifyIssues(entity);
        assertEquals(List.of(yWrong, centerWrong), List.of(a.yOffsetIncorrect, a.centeringIncorrect));

        if (yWrong) {
            // The fix puts Y at block Y + 0.5.
            pos[1] = 64.5;
        }
        if (centerWrong) {
            // Even facings (south, north) centre X at 10.5, and odd ones (west, east) centre Z at
            // -3 + 0.5 = -2.5. For example, the facing 3 row ends at 10.0, 64.5, -2.5.
            pos[facing % 2 == 0 ? 0 : 2] = facing % 2 == 0 ? 10.5 : -2.5;
        }
        // The result has one entry when the single painting needed a change, and none otherwise.
        assertEquals(yWrong || centerWrong ? 1 : 0, PaintingOffsetFixer.fixStructure(root).size());
        // The entity fetched before the fix is expected to be changed in place, with the unchecked
        // axis left as it was.
        assertEquals(doubles(pos), entity.method_10554("pos", 6));
        // blockPos is never moved by a fix.
        assertEquals(ints(10, 64, -3), entity.method_10554("blockPos", 3));
    }

    /** The loot table scan, run at the mod's start in a development environment, from a folder holding data/bca/structure. */
    @Test
    void lootScanCountsChestAndBarrelTablesPerFile() throws Exception {
        // Expected counts for Big House: village 2 (the chest and the barrel), food pile 1. The
        // othermod:crate and the block without nbt add nothing.
        write(dir.resolve("data/bca/structure/big_house.nbt"), structure(list(), list(container("minecraft:chest", "bca:chests/village"),
                container("minecraft:barrel", "bca:chests/village"), container("minecraft:chest", "bca:general/food_pile"),
                container("othermod:crate", "bca:chests/village"), compound("pos", ints(0, 0, 0)))));
        write(dir.resolve("data/bca/structure/ruins/old-tower.nbt"), structure(list(), list(container("minecraft:barrel", "bca:general/food_pile"))));

        // Runs in dir, because the scan works from a folder holding data/bca/structure. Both -D
        // options go to the JVM.
        Run r = run(dir, Start.class, "-Dfabric.development=true", "-Dfabric.gameDir=" + dir);
        assertEquals(0, r.code, r.out);
        // Results are written under the game folder given by fabric.gameDir.
        List<String> rows = Files.readAllLines(dir.resolve("logs/loot_scan_results.csv"));
        // The columns are tab-separated even though the file ends in .csv.
        assertEquals("File\tVillage\tFood Pile", rows.get(0));
        // big_house becomes Big House and ruins/old-tower becomes Old Tower: the folder is dropped
        // and _ and - turn into spaces. Rows are sorted because the file order is not fixed.
        assertEquals(List.of("Big House\t2\t1", "Old Tower\t0\t1"), rows.subList(1, rows.size()).stream().sorted().toList());
    }

    /** The game's start, as the loader runs it. */
    static class Start {
        /**
         * Start needs a main so that run can launch it by class name in the child JVM.
         */
        public static void main(String[] args) {
            net.fabricmc.loader.api.FabricLoader.getInstance().startMods(false);
        }
    }

    /**
     * A block at the origin whose nbt carries the given block entity id and loot table.
     */
    private static class_2487 container(String id, String lootTable) {
        return compound("pos", ints(0, 0, 0), "state", class_2514.ofInt(0), "nbt", compound("id", id, "LootTable", lootTable));
    }

    /**
     * The exit code, with stdout and stderr merged into out.
     */
    private record Run(int code, String out) {
    }

    private static Run run(Class<?> tool, String... args) throws Exception {
        // A null folder makes the child inherit this JVM's working directory.
        return run(null, tool, args);
    }

    /** Runs the main in a child JVM on this JVM's class path, in the folder given (or this one); -D arguments go to the JVM. */
    private static Run run(Path cwd, Class<?> tool, String... args) throws Exception {
        // The child uses the same java binary and class path, so it sees the tools and the test
        // classes. The en-US locale keeps decimals as "10.000" and messages in English.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.language=en", "-Duser.country=US", "-cp", System.getProperty("java.class.path")));
        // -D arguments must come before the class name, or java would hand them to main.
        List.of(args).stream().filter(a -> a.startsWith("-D")).forEach(cmd::add);
        cmd.add(tool.getName());
        List.of(args).stream().filter(a -> !a.startsWith("-D")).forEach(cmd::add);
        // Merging stderr into stdout lets assertions see error messages as well.
        Process p = new ProcessBuilder(cmd).directory(cwd == null ? null : cwd.toFile()).redirectErrorStream(true).start();
        // Closing stdin means a tool that reads input meets its end at once.
        p.getOutputStream().close();
        // All output is read before waitFor, so the child cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Run(p.waitFor(), out);
    }

    /**
     * Every painting hangs on block (10, 64, -3) with one variant; only the facing and pos vary.
     */
    private static class_2487 painting(int facing, double x, double y, double z) {
        return compound("blockPos", ints(10, 64, -3), "pos", doubles(x, y, z), "nbt",
                compound("id", "minecraft:painting", "facing", class_2514.ofByte((byte) facing), "variant", "minecraft:kebab"));
    }

    /**
     * Each palette entry is a compound holding only Name.
     */
    private static class_2487 structure(class_2499 entities, class_2499 blocks, String... palette) {
        class_2499 states = list();
        for (String name : palette) {
            states.add(compound("Name", name));
        }
        return compound("entities", entities, "blocks", blocks, "palette", states);
    }

    /** Keys and values in turn; a String value becomes a string tag. */
    private static class_2487 compound(Object... keysAndValues) {
        class_2487 c = new class_2487();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            c.method_10566((String) keysAndValues[i], v instanceof String s ? new class_2519(s) : (class_2520) v);
        }
        return c;
    }

    private static class_2499 list(class_2520... elements) {
        class_2499 list = new class_2499();
        list.addAll(List.of(elements));
        return list;
    }

    private static class_2499 ints(int... values) {
        class_2499 list = new class_2499();
        for (int v : values) {
            list.add(class_2514.ofInt(v));
        }
        return list;
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double v : values) {
            list.add(class_2489.method_23241(v));
        }
        return list;
    }

    private static void write(Path file, class_2487 root) throws Exception {
        // The parent folders are made first, because the tests write into subfolders like village/
        // and sub/.
        Files.createDirectories(file.getParent());
        class_2507.method_30614(root, file);
    }

    private static class_2499 pos(Path file) throws Exception {
        // Reads the file back and returns the pos list of its first entity.
        return class_2507.method_30613(file, class_2505.method_53898()).method_10554("entities", 10).method_10602(0)
                .method_10554("pos", 6);
    }

    private static Path backup(Path file) {
        // The suffix is appended to the whole name, so house.nbt becomes house.nbt.backup.
        return Path.of(file + ".backup");
    }
}
