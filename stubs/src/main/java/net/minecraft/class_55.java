/*
 * Stand-in for Minecraft's LootPool (class_55, yarn loot.LootPool) and its Builder. The fields carry the game's
 * run-time names, and the pool implements the mod's accessor mixin, as the game's class does once it is applied.
 */
package net.minecraft;

import com.google.common.collect.ImmutableList;

import io.mivotro.bca.mixin.LootPoolAccessor;

import java.util.List;

public final class class_55 implements LootPoolAccessor {
    private final List<class_79> field_953;
    private final List<class_5341> field_954;
    private final class_5658 field_957;

    class_55(List<class_79> entries, List<class_5341> conditions, class_5658 rolls) {
        this.field_953 = entries;
        this.field_954 = conditions;
        this.field_957 = rolls;
    }

    public static class_56 method_347() {
        return new class_56();
    }

    @Override
    public List<class_79> getEntries() {
        return field_953;
    }

    @Override
    public List<class_5341> getConditions() {
        return field_954;
    }

    @Override
    public class_5658 getRolls() {
        return field_957;
    }

    public static final class class_56 {
        private final ImmutableList.Builder<class_79> field_960 = ImmutableList.builder();
        private class_5658 field_959 = class_44.method_32448(1.0F);

        public class_56 method_352(class_5658 rolls) {
            this.field_959 = rolls;
            return this;
        }

        public class_56 method_351(class_79.class_80 entry) {
            field_960.add(entry.build());
            return this;
        }

        /** Fabric API's FabricLootPoolBuilder.with: adds a built entry. */
        public class_56 with(class_79 entry) {
            field_960.add(entry);
            return this;
        }

        public class_55 method_355() {
            return new class_55(field_960.build(), List.of(), field_959);
        }
    }
}
