/*
 * Command-line pass over a directory tree of structure .nbt files: findNBTFiles collects and sorts
 * the paths, run reads each one and asks PaintingOffsetFixer.scanStructure for paintings with
 * issues, then prints a per-file report and summary. Depending on the flag or a console prompt, it
 * then re-reads each affected file, backs it up, applies PaintingOffsetFixer.fixStructure and
 * writes it back. The exit code carries the result: 0 only when nothing is left to report and
 * every file could be read, and 1 for bad arguments, unreadable files, declined fixes or failed
 * fixes.
 */
package io.mivotro.bca.fixers;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;

/**
 * Standalone NBT scanner that detects painting offset issues in structure files.
 * Can be run from Gradle without needing game context.
 */
public class NBTScanner {
    
    /**
     * Escape sequences for terminal color; each colored message closes with ANSI_RESET so the
     * color stops at the end of that message.
     */
    private static final String ANSI_RESET = "\u001B[0m";
    private static final String ANSI_RED = "\u001B[31m";
    private static final String ANSI_GREEN = "\u001B[32m";
    private static final String ANSI_YELLOW = "\u001B[33m";
    private static final String ANSI_CYAN = "\u001B[36m";
    private static final String ANSI_BOLD = "\u001B[1m";
    
    /**
     * Only args[0] and args[1] are read; anything after the second argument is ignored.
     */
    public static void main(String[] args) {
        if (args.length < 1) {
            printUsage();
            System.exit(1);
        }
        
        String directoryPath = args[0];
        // Three states: null leads to a yes/no prompt after the report, while true and false skip
        // the prompt.
        Boolean fixFlag = null; // null = prompt, true = fix, false = no fix
        
        // Parse flags
        if (args.length >= 2) {
            if ("--fix".equals(args[1])) {
                fixFlag = true;
            } else if ("--no-fix".equals(args[1])) {
                fixFlag = false;
            } else {
                System.err.println(ANSI_RED + "Error: Invalid flag. Use --fix or --no-fix (or omit to be prompted)" + ANSI_RESET);
                printUsage();
                System.exit(1);
            }
        }
        
        Path directory = Paths.get(directoryPath);
        // A path that exists but is a regular file also fails here, before any scanning starts.
        if (!Files.exists(directory) || !Files.isDirectory(directory)) {
            System.err.println(ANSI_RED + "Error: Directory does not exist: " + directoryPath + ANSI_RESET);
            System.exit(1);
        }
        
        // Only IOException is caught here, which includes failures of the directory walk itself;
        // per-file read errors are handled inside run.
        try {
            run(directory, fixFlag);
        } catch (IOException e) {
            System.err.println(ANSI_RED + "Error: " + e.getMessage() + ANSI_RESET);
            e.printStackTrace();
            System.exit(1);
        }
    }
    
    private static void run(Path directory, Boolean fixFlag) throws IOException {
        System.out.println(ANSI_BOLD + ANSI_CYAN + "Scanning structure NBT files for painting offset issues..." + ANSI_RESET);
        System.out.println(ANSI_CYAN + "Directory: " + directory.toAbsolutePath() + ANSI_RESET);
        System.out.println();
        
        // Find all .nbt files
        List<Path> nbtFiles = findNBTFiles(directory);
        System.out.println("Found " + nbtFiles.size() + " NBT files");
        System.out.println();
        
        // Scan each file
        int totalFilesWithIssues = 0;
        int totalPaintingsWithIssues = 0;
        boolean readFailed = false;
        // LinkedHashMap keeps the sorted order from findNBTFiles, so the report and the fix pass
        // both go through the files in path order.
        Map<Path, List<PaintingOffsetFixer.PaintingAnalysis>> issuesByFile = new LinkedHashMap<>();
        
        for (Path nbtFile : nbtFiles) {
            // Each file is read in its own try, so one unreadable file doesn't stop the scan; the
            // failure is remembered in readFailed and only affects the exit code.
            try {
                class_2487 root = class_2507.method_30613(nbtFile, class_2505.method_53898());
                List<PaintingOffsetFixer.PaintingAnalysis> issues = PaintingOffsetFixer.scanStructure(root);
                
                // Example: two files with 3 and 1 flagged paintings give totalFilesWithIssues 2
                // and totalPaintingsWithIssues 4; files with none are not stored in issuesByFile.
                if (!issues.isEmpty()) {
                    totalFilesWithIssues++;
                    totalPaintingsWithIssues += issues.size();
                    issuesByFile.put(nbtFile, issues);
                }
            } catch (IOException e) {
                System.err.println(ANSI_RED + "Error reading " + nbtFile.getFileName() + ": " + e.getMessage() + ANSI_RESET);
                readFailed = true;
            }
        }
        
        // Display results
        if (totalFilesWithIssues == 0) {
            System.out.println(ANSI_GREEN + ANSI_BOLD + "✓ No painting offset issues found!" + ANSI_RESET);
            // Exits here, so nothing below runs when no issues were found; a read failure still
            // turns the result into 1.
            System.exit(readFailed ? 1 : 0);
        }
        
        System.out.println(ANSI_RED + ANSI_BOLD + "✗ Found painting offset issues:" + ANSI_RESET);
        System.out.println();
        
        for (Map.Entry<Path, List<PaintingOffsetFixer.PaintingAnalysis>> entry : issuesByFile.entrySet()) {
            Path file = entry.getKey();
            List<PaintingOffsetFixer.PaintingAnalysis> issues = entry.getValue();
            
            // relativize works because every path came from walking this same directory.
            String relativePath = directory.relativize(file).toString();
            System.out.println(ANSI_YELLOW + ANSI_BOLD + "File: " + relativePath + ANSI_RESET);
            System.out.println(ANSI_YELLOW + "  Paintings with issues: " + issues.size() + ANSI_RESET);
            
            for (PaintingOffsetFixer.PaintingAnalysis analysis : issues) {
                System.out.println("  • " + analysis.variant + " (facing " + analysis.facing + ")");
                System.out.println("    Issues: " + analysis.getIssueDescription());
                System.out.println("    Position: " + analysis.getPositionDescription());
            }
            System.out.println();
        }
        
        System.out.println(ANSI_RED + "═══════════════════════════════════════════════════════" + ANSI_RESET);
        System.out.println(ANSI_RED + ANSI_BOLD + "Summary:" + ANSI_RESET);
        System.out.println(ANSI_RED + "  Files with issues: " + totalFilesWithIssues + ANSI_RESET);
        System.out.println(ANSI_RED + "  Paintings with issues: " + totalPaintingsWithIssues + ANSI_RESET);
        System.out.println(ANSI_RED + "═══════════════════════════════════════════════════════" + ANSI_RESET);
        System.out.println();
        
        boolean shouldFix = false;
        
        if (fixFlag == null) {
            // No flag provided - prompt user
            System.out.print(ANSI_YELLOW + "Would you like to fix these issues? (y/N): " + ANSI_RESET);
            // Any answer other than y or yes, after trimming and lower-casing, means no, and that
            // includes an empty line. Closing the Scanner also closes System.in, and if standard
            // input has no line at all, nextLine throws instead.
            Scanner scanner = new Scanner(System.in);
            String response = scanner.nextLine().trim().toLowerCase();
            shouldFix = response.equals("y") || response.equals("yes");
            scanner.close();
        } else {
            // Flag provided - use it
            shouldFix = fixFlag;
        }
        
        if (!shouldFix) {
            System.out.println();
            System.out.println(ANSI_YELLOW + "No changes made. To fix these issues automatically, run: " + ANSI_BOLD + "./gradlew fixNBT" + ANSI_RESET);
            // Declining, whether at the prompt or with --no-fix, exits with 1 so a build step
            // treats the reported issues as a failure.
            System.exit(1);
        }
        
        // Fix the issues
        System.out.println();
        System.out.println(ANSI_CYAN + "Applying fixes..." + ANSI_RESET);
        System.out.println();
        
        int totalFilesFixed = 0;
        int totalPaintingsFixed = 0;
        int totalFilesFailed = 0;
        Map<Path, List<PaintingOffsetFixer.PaintingAnalysis>> fixesByFile = new LinkedHashMap<>();
        
        // Files are read again rather than reusing the scan's trees, and fixStructure edits root
        // in place before it is written back.
        for (Path nbtFile : issuesByFile.keySet()) {
            try {
                // Create backup
                Path backupFile = Paths.get(nbtFile.toString() + ".backup");
                // An existing backup is never replaced, so on reruns it keeps the earliest copy
                // rather than the last fixed version.
                if (!Files.exists(backupFile)) {
                    Files.copy(nbtFile, backupFile, StandardCopyOption.REPLACE_EXISTING);
                }
                
                // Read, fix, and write
                class_2487 root = class_2507.method_30613(nbtFile, class_2505.method_53898());
                List<PaintingOffsetFixer.PaintingAnalysis> fixes = PaintingOffsetFixer.fixStructure(root);
                
                // A file is written and counted only when fixStructure changed something;
                // otherwise it is left untouched.
                if (!fixes.isEmpty()) {
                    class_2507.method_30614(root, nbtFile);
                    totalFilesFixed++;
                    totalPaintingsFixed += fixes.size();
                    fixesByFile.put(nbtFile, fixes);
                    
                    String relativePath = directory.relativize(nbtFile).toString();
                    System.out.println(ANSI_GREEN + "✓ Fixed " + relativePath + " (" + fixes.size() + " paintings)" + ANSI_RESET);
                }
            } catch (IOException e) {
                System.err.println(ANSI_RED + "Error processing " + nbtFile.getFileName() + ": " + e.getMessage() + ANSI_RESET);
                totalFilesFailed++;
            }
        }

        // Any failed file ends the run with 1 before the success summary is printed.
        if (totalFilesFailed > 0) {
            System.err.println(ANSI_RED + ANSI_BOLD + "✗ Could not fix " + totalFilesFailed + " files; they keep their issues" + ANSI_RESET);
            System.exit(1);
        }
        
        System.out.println();
        System.out.println(ANSI_GREEN + "═══════════════════════════════════════════════════════" + ANSI_RESET);
        System.out.println(ANSI_GREEN + ANSI_BOLD + "✓ Successfully fixed painting offsets!" + ANSI_RESET);
        System.out.println(ANSI_GREEN + "  Files fixed: " + totalFilesFixed + ANSI_RESET);
        System.out.println(ANSI_GREEN + "  Paintings fixed: " + totalPaintingsFixed + ANSI_RESET);
        System.out.println(ANSI_GREEN + "  Backups created: .nbt.backup files" + ANSI_RESET);
        System.out.println(ANSI_GREEN + "═══════════════════════════════════════════════════════" + ANSI_RESET);
        // Read errors from the scan pass still make the exit code 1 even when every flagged file
        // was fixed; otherwise run returns and main ends normally.
        if (readFailed) System.exit(1);
    }
    
    /**
     * Walks the tree recursively with the default SimpleFileVisitor handling, so a file that can't
     * be visited raises an IOException that reaches main. The .nbt.backup copies end in .backup,
     * not .nbt, so they are skipped. The result is sorted by the natural order of Path.
     */
    private static List<Path> findNBTFiles(Path directory) throws IOException {
        List<Path> nbtFiles = new ArrayList<>();
        Files.walkFileTree(directory, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                if (file.toString().endsWith(".nbt") && !file.toString().endsWith(".backup")) {
                    nbtFiles.add(file);
                }
                return FileVisitResult.CONTINUE;
            }
        });
        return nbtFiles.stream().sorted().collect(Collectors.toList());
    }
    
    /**
     * Printed to standard output, both when the directory argument is missing and after an invalid
     * flag.
     */
    private static void printUsage() {
        System.out.println("Usage:");
        System.out.println("  java NBTScanner <directory> [--fix|--no-fix]");
        System.out.println();
        System.out.println("Flags:");
        System.out.println("  --fix      Automatically fix issues without prompting");
        System.out.println("  --no-fix   Scan only, don't fix (useful for CI/CD)");
        System.out.println("  (none)     Scan and prompt user to fix");
        System.out.println();
        System.out.println("Gradle tasks:");
        System.out.println("  ./gradlew scanNBT  - Scan only (no fix)");
        System.out.println("  ./gradlew fixNBT   - Scan and fix automatically");
    }
}
