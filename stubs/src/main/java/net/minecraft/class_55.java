/*
 * Stand-in for Minecraft's LootPool (class_55, yarn loot.LootPool) and its Builder. The fields the mod reaches
 * by reflection carry the game's run-time names, and the pool and builder implement the mod's accessor mixins,
 * as the game's classes do once they are applied.
 */
package net.minecraft;

import com.google.common.collect.ImmutableList;

import io.mivotro.bca.mixin.LootPoolAccessor;
import io.mivotro.bca.mixin.LootPoolBuilderAccessor;

import java.util.Collection;
import java.util.List;

public final class class_55 implements LootPoolAccessor {
    private final List<class_79> field_953;
    private final List<class_5341> field_954;
    private final List<class_117> functions;
    private final class_5658 field_957;
    private final class_5658 bonusRolls;

    class_55(List<class_79> entries, List<class_5341> conditions, List<class_117> functions, class_5658 rolls, class_5658 bonusRolls) {
        this.field_953 = entries;
        this.field_954 = conditions;
        this.functions = functions;
        this.field_957 = rolls;
        this.bonusRolls = bonusRolls;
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
    public List<class_117> getFunctions() {
        return functions;
    }

    @Override
    public class_5658 getRolls() {
        return field_957;
    }

    @Override
    public class_5658 getBonusRolls() {
        return bonusRolls;
    }

    public static final class class_56 implements LootPoolBuilderAccessor {
        private final ImmutableList.Builder<class_79> field_960 = ImmutableList.builder();
        private final ImmutableList.Builder<class_5341> conditions = ImmutableList.builder();
        private final ImmutableList.Builder<class_117> functions = ImmutableList.builder();
        private class_5658 field_959 = class_44.method_32448(1.0F);
        private class_5658 bonusRolls = class_44.method_32448(0.0F);

        public class_56 method_352(class_5658 rolls) {
            this.field_959 = rolls;
            return this;
        }

        @Override
        public void setBonusRolls(class_5658 bonusRolls) {
            this.bonusRolls = bonusRolls;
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

        /** Fabric API's FabricLootPoolBuilder.conditionally: adds built conditions. */
        public class_56 conditionally(Collection<? extends class_5341> conditions) {
            this.conditions.addAll(conditions);
            return this;
        }

        /** Fabric API's FabricLootPoolBuilder.apply: adds built functions. */
        public class_56 apply(Collection<? extends class_117> functions) {
            this.functions.addAll(functions);
            return this;
        }

        public class_55 method_355() {
            return new class_55(field_960.build(), conditions.build(), functions.build(), field_959, bonusRolls);
        }
    }
}
