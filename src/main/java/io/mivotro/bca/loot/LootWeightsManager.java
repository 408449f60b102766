/*
 * Adds configured weighted item entries to loot tables in the bca namespace and, through init,
 * also starts LootRollScaler. init loads Config.lootWeights into LOOT_TABLE_CONFIG, keyed by table
 * id, then registers a handler on the loot table MODIFY event. For each configured table the
 * handler either adds a fresh one-roll pool of the entries, when the table has no pools, or
 * rebuilds the first pool from its rolls (or DEFAULT_ROLL), entries, conditions, functions and
 * bonus rolls plus the configured entries, keeping later pools after it. Mod conditions are
 * checked at modification time, and entries with malformed or unregistered item ids are skipped
 * with a log line.
 */
package io.mivotro.bca.loot;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mivotro.bca.CobblemonAdditions;
import io.mivotro.bca.config.Config;
import io.mivotro.bca.mixin.LootPoolAccessor;
import io.mivotro.bca.mixin.LootPoolBuilderAccessor;
import io.mivotro.bca.mixin.LootTableBuilderAccessor;
import io.mivotro.bca.util.ModCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5658;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_77;
import net.minecraft.class_79;
import net.minecraft.class_7924;

public final class LootWeightsManager {
    /**
     * Keys are bca:<config key> ids; written only by loadFromConfig and read by the MODIFY
     * handler.
     */
    private static final Map<class_2960, List<LootEntryConfig>> LOOT_TABLE_CONFIG = new HashMap<>();
    /**
     * Rolls used for a newly added pool and for a merged pool whose rolls could not be copied.
     */
    private static final float DEFAULT_ROLL = 1.0F;

    /**
     * Config is loaded before the handler is registered, so the map is filled before any table
     * event reaches it; LootRollScaler registers its own handler afterwards.
     */
    public static void init() {
        loadFromConfig();
        LootTableEvents.MODIFY.register(LootWeightsManager::modifyLootTable);
        CobblemonAdditions.LOGGER.info("ModifyLootTables initialized; loaded {} configured tables",
                LOOT_TABLE_CONFIG.size());
        LootRollScaler.init();
    }

    /**
     * Unlike LootRollScaler this reads rolls by trying field names directly, the run-time name
     * field_957 first. If none of these names exist it returns null, and the merged pool then uses
     * DEFAULT_ROLL.
     */
    private static Object readRollsField(class_55 pool) {
        String[] candidates = new String[] { "field_957", "rolls", "rollsProvider", "roll", "numberProvider" };
        for (String fieldName : candidates) {
            try {
                // Names are looked up on class_55 itself, and the first name that exists wins even
                // when its value is null.
                Field f = class_55.class.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(pool);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        return null;
    }

    /**
     * A missing field gives false, which makes the caller apply DEFAULT_ROLL even when rolls were
     * already copied.
     */
    private static boolean hasRollsConfigured(class_55.class_56 builder) {
        try {
            // field_959 is the builder's rolls field at run time.
            Field f = builder.getClass().getDeclaredField("field_959");
            f.setAccessible(true);
            return f.get(builder) != null;
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            return false;
        }
    }

    private static List<class_55> getExistingPools(class_52.class_53 tableBuilder) {
        ImmutableList.Builder<class_55> poolsBuilder = ((LootTableBuilderAccessor) tableBuilder).getPoolsBuilder();
        return poolsBuilder.build();
    }

    /**
     * Adds a new pool to the loot table with the configured entries.
     */
    private static void addNewPool(
            class_52.class_53 tableBuilder,
            List<LootEntryConfig> configs,
            class_7225<class_1792> itemRegistry,
            class_2960 tableId) {
        // The new pool rolls once per use, since DEFAULT_ROLL is 1.0.
        class_55.class_56 newPool = class_55.method_347()
                .method_352(class_44.method_32448(DEFAULT_ROLL));

        appendConfiguredEntriesToPool(newPool, configs, itemRegistry, tableId);
        tableBuilder.method_336(newPool);
        CobblemonAdditions.LOGGER.info("Added new pool to loot table {}", tableId);
    }

    /**
     * Merges additional entries into the first existing pool, preserving other
     * pools.
     */
    private static void mergeIntoFirstPool(
            class_52.class_53 tableBuilder,
            List<class_55> existingPools,
            List<LootEntryConfig> configs,
            class_7225<class_1792> itemRegistry,
            class_2960 tableId) {
        // Only the first pool is rebuilt; every other pool is carried over as the same object.
        class_55 firstPool = existingPools.get(0);

        class_55.class_56 merged = class_55.method_347();

        Object rollsObj = readRollsField(firstPool);
        if (rollsObj != null) {
            try {
                // method_352 is the builder's rolls(class_5658) at run time. If it is missing, the
                // exception is ignored and the default below applies.
                Method rollsMethod = class_55.class_56.class.getMethod("method_352", class_5658.class);
                // The rolls object is passed through unchanged, so the merged pool rolls exactly
                // as the original first pool did.
                rollsMethod.invoke(merged, rollsObj);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            }
        }

        // Setting rolls after the copy attempt makes sure the built pool always has a rolls
        // provider.
        if (!hasRollsConfigured(merged)) {
            merged.method_352(class_44.method_32448(DEFAULT_ROLL));
        }

        try {
            List<class_79> existingEntries = ((LootPoolAccessor) firstPool).getEntries();
            if (existingEntries != null) {
                for (class_79 e : existingEntries) {
                    merged.with(e);
                }
            }
            // The merged pool keeps the first pool's conditions, functions and bonus rolls too.
            merged.conditionally(((LootPoolAccessor) firstPool).getConditions()).apply(((LootPoolAccessor) firstPool).getFunctions());
            ((LootPoolBuilderAccessor) merged).setBonusRolls(((LootPoolAccessor) firstPool).getBonusRolls());
        } catch (Throwable ignored) {
        }

        // Configured entries go after the copied ones, so they join the same weighted choice as
        // the original entries.
        appendConfiguredEntriesToPool(merged, configs, itemRegistry, tableId);

        // Pool order is kept: the merged pool replaces index 0 and the rest follow in their
        // original order.
        ImmutableList.Builder<class_55> newPoolsBuilder = ImmutableList.builder();
        newPoolsBuilder.add(merged.method_355());
        for (int i = 1; i < existingPools.size(); i++) {
            newPoolsBuilder.add(existingPools.get(i));
        }

        try {
            ((LootTableBuilderAccessor) tableBuilder).setPoolsBuilder(newPoolsBuilder);
        } catch (Throwable t) {
            CobblemonAdditions.LOGGER.warn(
                    "Failed to replace pools builder; falling back to adding a new pool for {}", tableId);
            // On this path the builder was never replaced, so the table keeps its original first
            // pool and gains the merged one as an extra pool.
            tableBuilder.method_336(merged);
        }
    }

    /**
     * Appends configured entries to the given pool builder.
     * Skips entries whose mod is not enabled and logs missing items.
     */
    private static void appendConfiguredEntriesToPool(
            class_55.class_56 poolBuilder,
            List<LootEntryConfig> configs,
            class_7225<class_1792> itemRegistry,
            class_2960 tableId) {
        // Each surviving config becomes one item entry with its configured weight; disabled,
        // malformed or unregistered ones add nothing.
        if (configs == null || configs.isEmpty())
            return;

        for (LootEntryConfig cfg : configs) {
            // The condition is evaluated now, per table, so a mod's status is read at modification
            // time rather than at config load.
            if (!cfg.shouldAdd()) {
                continue;
            }

            // A null item id comes from an "air" config entry and maps to the
            // class_1802.field_8162 item with the same weight.
            if (cfg.itemId == null) {
                poolBuilder.method_351(class_77.method_411(class_1802.field_8162).method_437(cfg.weight));
                continue;
            }

            // method_12829 returns null for a malformed id, which is what the check below relies
            // on.
            class_2960 itemId = class_2960.method_12829(cfg.itemId);
            if (itemId == null) {
                CobblemonAdditions.LOGGER.warn("Skipping malformed item ID '{}' for loot table {}", cfg.itemId,
                        tableId);
                continue;
            }
            // Builds a registry key in the item registry so the lookup goes through the registries
            // given to the handler.
            class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
            Optional<class_6880.class_6883<class_1792>> ref = itemRegistry.method_46746(itemKey);
            if (ref.isEmpty()) {
                // Missing item: log and skip.
                CobblemonAdditions.LOGGER.info("Skipping missing item '{}' for loot table {}", cfg.itemId, tableId);
                continue;
            }

            // Uses the registered item from the lookup, so only ids present in this registry
            // produce entries.
            poolBuilder.method_351(class_77.method_411(ref.get().comp_349()).method_437(cfg.weight));
        }
    }

    /**
     * Fabric LootTableEvents.MODIFY handler.
     * - Always merges into the first existing pool when possible (if none exist,
     * creates one).
     * - Writes the configured entries into that pool, skipping missing items.
     */
    private static void modifyLootTable(
            class_5321<class_52> key,
            class_52.class_53 tableBuilder,
            LootTableSource source,
            class_7225.class_7874 registries) {
        class_2960 tableId = key.method_29177();

        // Tables with no config, or an empty list, are left completely untouched.
        List<LootEntryConfig> configs = LOOT_TABLE_CONFIG.get(tableId);
        if (configs == null || configs.isEmpty())
            return;

        // The item registry comes from the handler's registries argument and is passed down for
        // every entry lookup.
        class_7225<class_1792> itemRegistry = registries.method_46762(class_7924.field_41197);

        List<class_55> existingPools = getExistingPools(tableBuilder);

        // An empty table gets a new pool; otherwise the entries are merged so they share the first
        // pool's rolls.
        if (existingPools.isEmpty()) {
            addNewPool(tableBuilder, configs, itemRegistry, tableId);
        } else {
            mergeIntoFirstPool(tableBuilder, existingPools, configs, itemRegistry, tableId);
        }
    }

    /**
     * Load configuration from JSON. Each loot table entry includes a condition.
     */
    private static void loadFromConfig() {
        // Clearing first means a repeated load replaces the previous set rather than adding to it.
        LOOT_TABLE_CONFIG.clear();
        for (var entry : Config.lootWeights.entrySet()) {
            // Every config key is placed in the bca namespace, so only bca tables can be
            // configured.
            class_2960 id = class_2960.method_60655("bca", entry.getKey());
            List<LootEntryConfig> entries = new ArrayList<>();
            for (JsonElement el : entry.getValue()) {
                JsonObject obj = el.getAsJsonObject();
                // Each element must be a JSON object with an integer "weight"; a missing weight,
                // or a non-object element, throws here.
                int weight = obj.get("weight").getAsInt();
                // An "air" entry is always added and carries no item id; otherwise "mod" and
                // "item" must both be present as strings.
                if (obj.has("air") && obj.get("air").getAsBoolean()) {
                    entries.add(new LootEntryConfig(() -> true, null, weight));
                } else {
                    String mod = obj.get("mod").getAsString();
                    String item = obj.get("item").getAsString();
                    // The lambda captures mod, so ModCompat.isEnabled is asked each time the entry
                    // is about to be added.
                    entries.add(new LootEntryConfig(() -> ModCompat.isEnabled(mod), item, weight));
                }
            }
            LOOT_TABLE_CONFIG.put(id, entries);
        }
    }

    /**
     * The condition is a supplier rather than a stored boolean, so shouldAdd re-evaluates it on
     * every call.
     */
    private record LootEntryConfig(Supplier<Boolean> condition, String itemId, int weight) {
        boolean shouldAdd() {
            return condition.get();
        }
    }

    // disable instance construction
    private LootWeightsManager() {
    }
}
