package io.mivotro.bca.fixers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;

/**
 * Identifies and fixes painting offset issues in Minecraft structure NBT files.
 * Fixes two issues:
 * 1. Y-offset: Paintings should be at exactly +0.5 blocks above their block position
 * 2. Centering: Paintings in the X or Z axis should be at +0.5 of their block coordinate
 */
public class PaintingOffsetFixer {
    
    /**
     * Allows for rounding in stored doubles; the Y offset counts as correct within 0.49 to 0.51.
     */
    private static final double TOLERANCE = 0.01; // Tolerance for floating point comparison
    /**
     * The centered axis counts as wrong only when it is more than 0.4 from 0.5, so offsets from
     * 0.1 to 0.9 pass and only values near a block edge, or outside the block, are flagged.
     */
    private static final double CENTERING_THRESHOLD = 0.4; // Threshold to detect incorrect centering
    
    /**
     * Represents the analysis result of a painting entity
     */
    public static class PaintingAnalysis {
        public final boolean hasIssues;
        public final boolean yOffsetIncorrect;
        public final boolean centeringIncorrect;
        public final String facing;
        public final double currentX;
        public final double currentY;
        public final double currentZ;
        public final double correctedX;
        public final double correctedY;
        public final double correctedZ;
        public final String variant;
        
        public PaintingAnalysis(boolean hasIssues, boolean yOffsetIncorrect, boolean centeringIncorrect,
                               String facing, double currentX, double currentY, double currentZ,
                               double correctedX, double correctedY, double correctedZ, String variant) {
            this.hasIssues = hasIssues;
            this.yOffsetIncorrect = yOffsetIncorrect;
            this.centeringIncorrect = centeringIncorrect;
            this.facing = facing;
            this.currentX = currentX;
            this.currentY = currentY;
            this.currentZ = currentZ;
            this.correctedX = correctedX;
            this.correctedY = correctedY;
            this.correctedZ = correctedZ;
            this.variant = variant;
        }
        
        /**
         * Returns an empty string when no flag is set.
         */
        public String getIssueDescription() {
            List<String> issues = new ArrayList<>();
            if (yOffsetIncorrect) {
                issues.add("Y-offset incorrect");
            }
            if (centeringIncorrect) {
                issues.add("Centering axis incorrect");
            }
            return String.join(", ", issues);
        }
        
        public String getPositionDescription() {
            return String.format("[%.3f, %.3f, %.3f] → [%.3f, %.3f, %.3f]", 
                currentX, currentY, currentZ, correctedX, correctedY, correctedZ);
        }
    }
    
    /**
     * Identifies painting offset issues in a structure NBT compound without fixing them.
     *
     * @param entity The entity NBT compound from a structure file
     * @return PaintingAnalysis if entity is a painting, null otherwise
     */
    public static PaintingAnalysis identifyIssues(class_2487 entity) {
        // Check if this is a painting entity
        if (!entity.method_10573("nbt", 10)) {
            return null;
        }
        
        class_2487 nbt = entity.method_10562("nbt");
        String entityId = nbt.method_10558("id");
        
        if (!"minecraft:painting".equals(entityId)) {
            return null;
        }
        
        // Get block position and current pos
        if (!entity.method_10573("blockPos", 9) || !entity.method_10573("pos", 9)) {
            return null;
        }
        
        if (!nbt.method_10573("facing", 1)) {
            return null;
        }
        
        // Type 3 is an int list and 6 a double list; a list of another element type comes back
        // empty and fails the size check below.
        class_2499 blockPosList = entity.method_10554("blockPos", 3); // list of ints
        class_2499 posList = entity.method_10554("pos", 6); // list of doubles
        byte facing = nbt.method_10571("facing");
        // A missing variant reads as an empty string rather than null.
        String variant = nbt.method_10558("variant");
        
        if (blockPosList.size() != 3 || posList.size() != 3) {
            return null;
        }
        
        // Extract block coordinates
        int blockX = blockPosList.method_10600(0);
        int blockY = blockPosList.method_10600(1);
        int blockZ = blockPosList.method_10600(2);
        
        // Extract current position
        double x = posList.method_10611(0);
        double y = posList.method_10611(1);
        double z = posList.method_10611(2);
        
        // Calculate offsets relative to block position
        double xOffset = x - blockX;
        double yOffset = y - blockY;
        double zOffset = z - blockZ;
        
        // Check if Y-offset is incorrect (should be exactly 0.5)
        boolean yIncorrect = Math.abs(yOffset - 0.5) > TOLERANCE;
        
        // Check if centering is incorrect (distance from 0.5 exceeds the threshold)
        boolean centeringIncorrect = false;
        // Paintings facing south or north span the X axis, so X is checked; west or east span Z.
        // An unknown facing value checks no axis, leaving only the Y test.
        switch (facing) {
            case 0: // south
            case 2: // north
                centeringIncorrect = Math.abs(xOffset - 0.5) > CENTERING_THRESHOLD;
                break;
            case 1: // west
            case 3: // east
                centeringIncorrect = Math.abs(zOffset - 0.5) > CENTERING_THRESHOLD;
                break;
        }
        
        // Calculate corrected positions
        double correctedX = x;
        // A wrong Y is snapped to the block middle; for example blockY 64 and y 64.0 become 64.5.
        double correctedY = yIncorrect ? blockY + 0.5 : y;
        double correctedZ = z;
        
        // Fix the axis that needs centering
        if (centeringIncorrect) {
            switch (facing) {
                case 0: // south
                case 2: // north
                    correctedX = blockX + 0.5;
                    break;
                case 1: // west
                case 3: // east
                    correctedZ = blockZ + 0.5;
                    break;
            }
        }
        
        // Both flags are kept separately so the report can list each failed check.
        boolean hasIssues = yIncorrect || centeringIncorrect;
        String facingName = getFacingName(facing);
        
        return new PaintingAnalysis(hasIssues, yIncorrect, centeringIncorrect, facingName,
            x, y, z, correctedX, correctedY, correctedZ, variant);
    }
    
    /**
     * Fixes painting offset issues in a structure NBT compound.
     * Only modifies the "pos" array, NOT the "blockPos" array.
     * 
     * @param entity The entity NBT compound from a structure file
     * @return PaintingAnalysis with fix information, or null if not a painting
     */
    public static PaintingAnalysis fixOffsets(class_2487 entity) {
        PaintingAnalysis analysis = identifyIssues(entity);
        
        if (analysis == null || !analysis.hasIssues) {
            return analysis;
        }
        
        // Apply the corrected position to the entity's pos array
        // DO NOT touch the blockPos array
        class_2499 newPosList = new class_2499();
        newPosList.add(class_2489.method_23241(analysis.correctedX));
        newPosList.add(class_2489.method_23241(analysis.correctedY));
        newPosList.add(class_2489.method_23241(analysis.correctedZ));
        // The new list replaces the old "pos" entry whole rather than editing its elements.
        entity.method_10566("pos", newPosList);
        
        return analysis;
    }
    
    /**
     * Scans all paintings in a structure file without fixing them.
     * 
     * @param root The root NBT compound of a structure file
     * @return List of paintings with issues (empty if none found)
     */
    public static List<PaintingAnalysis> scanStructure(class_2487 root) {
        List<PaintingAnalysis> issues = new ArrayList<>();
        
        if (!root.method_10573("entities", 9)) {
            return issues;
        }
        
        // Type 10 asks for compound elements; entries of other types are not returned.
        class_2499 entities = root.method_10554("entities", 10); // 10 = compound
        
        for (int i = 0; i < entities.size(); i++) {
            class_2487 entity = entities.method_10602(i);
            PaintingAnalysis analysis = identifyIssues(entity);
            
            if (analysis != null && analysis.hasIssues) {
                issues.add(analysis);
            }
        }
        
        return issues;
    }
    
    /**
     * Fixes all painting offset issues in a structure file.
     * 
     * @param root The root NBT compound of a structure file
     * @return List of all paintings that were fixed
     */
    public static List<PaintingAnalysis> fixStructure(class_2487 root) {
        List<PaintingAnalysis> fixes = new ArrayList<>();
        
        if (!root.method_10573("entities", 9)) {
            return fixes;
        }
        
        class_2499 entities = root.method_10554("entities", 10); // 10 = compound
        
        for (int i = 0; i < entities.size(); i++) {
            class_2487 entity = entities.method_10602(i);
            PaintingAnalysis analysis = fixOffsets(entity);
            
            if (analysis != null && analysis.hasIssues) {
                fixes.add(analysis);
            }
        }
        
        return fixes;
    }
    
    /**
     * Converts Minecraft facing byte to readable string.
     */
    private static String getFacingName(byte facing) {
        switch (facing) {
            case 0: return "South";
            case 1: return "West";
            case 2: return "North";
            case 3: return "East";
            default: return "Unknown(" + facing + ")";
        }
    }
}
