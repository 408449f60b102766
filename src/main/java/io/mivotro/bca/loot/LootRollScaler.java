/*
 * Scales the rolls of the first pool in loot tables whose id is in the bca namespace with a path
 * starting "general/", using Config.lootRollMultiplierPercent. For each such table the handler
 * snapshots the pools and reads the first pool's rolls provider. It turns that provider into a
 * numeric min and max: directly for class_44 and class_5662 providers, otherwise by reflective
 * guesses. The scaled, rounded range becomes a new class_5662 provider on a rebuilt first pool,
 * which also copies the original entries, conditions, functions and bonus rolls. The table's pools
 * builder is then swapped for one holding the rebuilt pool followed by the untouched remaining
 * pools; if the rolls cannot be turned into numbers, the handler returns before changing anything.
 */
package io.mivotro.bca.loot;

import com.google.common.collect.ImmutableList;

import io.mivotro.bca.CobblemonAdditions;
import io.mivotro.bca.config.Config;
import io.mivotro.bca.mixin.LootPoolAccessor;
import io.mivotro.bca.mixin.LootPoolBuilderAccessor;
import io.mivotro.bca.mixin.LootTableBuilderAccessor;
import io.mivotro.bca.mixin.UniformLootNumberProviderAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5658;
import net.minecraft.class_5662;
import net.minecraft.class_7225;
import net.minecraft.class_79;

public final class LootRollScaler {

    private LootRollScaler() {}

    /**
     * Each call adds one more handler to the MODIFY event; LootWeightsManager.init is what calls
     * it.
     */
    public static void init() {
        LootTableEvents.MODIFY.register(LootRollScaler::onModifyLootTable);
        CobblemonAdditions.LOGGER.info("LootRollScaler initialized");
    }


    /**
     * Runs for every loot table as it is modified; source and registries are not used, only the
     * table key and builder.
     */
    private static void onModifyLootTable(
            class_5321<class_52> key,
            class_52.class_53 tableBuilder,
            LootTableSource source,
            class_7225.class_7874 registries
    ) {
        class_2960 tableId = key.method_29177();
        // Only target bca:general/* tables
        if (!"bca".equals(tableId.method_12836()) || !tableId.method_12832().startsWith("general/")) {
            return;
        }

        // The setting is a percentage, so 150 gives 1.5 and 100 gives exactly 1.0, which returns
        // early and leaves the table untouched.
        double factor = Config.lootRollMultiplierPercent / 100.0;
        if (factor == 1.0) return; // no change

        // The list is built from the builder without clearing it, so the table still holds its
        // original pools until the builder is replaced.
        List<class_55> existingPools = getExistingPools(tableBuilder);
        if (existingPools == null || existingPools.isEmpty()) {
            // Nothing to scale
            return;
        }

        // Work with the first pool only (other pools left intact)
        class_55 firstPool = existingPools.get(0);

        // Build merged pool builder similar to the entries manager so we can set scaled rolls
        class_55.class_56 merged = class_55.method_347();

        // Read the original rolls provider object through the accessor
        Object originalRolls = readRollsField(firstPool);

        // Try to extract numeric min/max using the extraction helpers; skip scaling if not available
        Optional<float[]> maybeMinMax = extractMinMaxFromProvider(originalRolls);
        // Reaching this return means readRollsField failed or no numbers could be found, and
        // nothing about the table has been changed yet.
        if (maybeMinMax.isEmpty()) {
            CobblemonAdditions.LOGGER.warn("Could not extract numeric min/max for {}; skipping roll scaling", tableId);
            return; // cannot scale; bail out to avoid breaking
        } else {
            float[] minMax = maybeMinMax.get();
            float origMin = minMax[0];
            float origMax = minMax[1];
            // Worked example: with 150 percent a range of 2 to 4 becomes round(3.0)=3 and
            // round(6.0)=6; with 10 percent a range of 1 to 2 gives round(0.1)=0 and round(0.2)=0,
            // and both are raised to the floor of 1.
            int scaledMin = Math.max(1, Math.round(origMin * (float) factor));
            int scaledMax = Math.max(1, Math.round(origMax * (float) factor));
            // A source range with min above max would otherwise produce an inverted range; here
            // max is lifted to min instead.
            if (scaledMax < scaledMin) scaledMax = scaledMin;

            Object scaledProvider = class_5662.method_32462(scaledMin, scaledMax);

            // Try to invoke rolls(...) with the provider via reflection if the builder API exists
            boolean setProvider = false;
            try {
                // When the created provider is a class_5658 it goes straight to method_352; only
                // otherwise are public one-argument methods named "rolls" searched for a parameter
                // type that accepts it.
                if (scaledProvider instanceof class_5658) {
                    merged.method_352((class_5658) scaledProvider);
                    setProvider = true;
                } else {
                    // try reflection lookup for rolls(Object)
                    for (Method m : class_55.class_56.class.getMethods()) {
                        if (m.getName().equals("rolls") && m.getParameterCount() == 1) {
                            Class<?> param = m.getParameterTypes()[0];
                            if (param.isAssignableFrom(scaledProvider.getClass())) {
                                m.invoke(merged, scaledProvider);
                                setProvider = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // Any failure from the direct call or the reflective invoke lands here and sends
                // control to the constant fallback below.
                setProvider = false;
            }

            // With a scaled range of 3 to 6 this fallback gives a constant of 3 rolls per use of
            // the pool.
            if (!setProvider) {
                // Fallback: if we couldn't set a provider, set a constant using the scaledMin as fallback
                merged.method_352(class_44.method_32448(scaledMin));
                CobblemonAdditions.LOGGER.warn("Falling back to constant rolls={} for {} because scaled provider could not be applied", scaledMin, tableId);
            } else {
                CobblemonAdditions.LOGGER.debug("Applied scaled rolls to {} -> min={} max={}", tableId, scaledMin, scaledMax);
            }
        }

        // Copy existing entries from the original pool into merged builder (best-effort)
        try {
            // The rebuilt pool takes the first pool's entries, conditions, functions and bonus
            // rolls, with the new rolls. Failures while copying are swallowed, which can leave the
            // pool with fewer entries.
            List<class_79> existingEntries = ((LootPoolAccessor) firstPool).getEntries();
            if (existingEntries != null) {
                for (class_79 e : existingEntries) {
                    merged.with(e);
                }
            }
            merged.conditionally(((LootPoolAccessor) firstPool).getConditions()).apply(((LootPoolAccessor) firstPool).getFunctions());
            ((LootPoolBuilderAccessor) merged).setBonusRolls(((LootPoolAccessor) firstPool).getBonusRolls());
        } catch (Throwable ignored) {
            // ignore
        }

        // Rebuild pools: merged first, then remaining original pools
        ImmutableList.Builder<class_55> newPoolsBuilder = ImmutableList.builder();
        // The rebuilt pool takes index 0 and pools 1 onward are added unchanged, so pool order and
        // count stay the same.
        newPoolsBuilder.add(merged.method_355());
        for (int i = 1; i < existingPools.size(); i++) {
            newPoolsBuilder.add(existingPools.get(i));
        }

        // If this swap fails the table keeps its original pools, because the earlier snapshot left
        // the builder as it was.
        try {
            ((LootTableBuilderAccessor) tableBuilder).setPoolsBuilder(newPoolsBuilder);
        } catch (Throwable t) {
            CobblemonAdditions.LOGGER.warn("Failed to replace pools builder while applying scaled rolls for {}: {}", tableId, t.getMessage());
        }
    }

    /**
     * Returns a two-element array of min then max, or empty. A class_44 gives its single value
     * twice, a class_5662 reads its two bound providers, and anything else goes to
     * heuristicNumericExtraction.
     */
    private static Optional<float[]> extractMinMaxFromProvider(Object provider) {
        if (provider == null) return Optional.empty();
        // Direct class check (Minecraft loot provider class)
        if (provider instanceof class_44) {
            try {
                float v = ((class_44) provider).comp_1895();
                return Optional.of(new float[]{v, v});
            } catch (Throwable ignored) {
            }
        }
        // For a class_5662, failure returns empty at once; the generic heuristics are never tried
        // for this type.
        if (provider instanceof class_5662) {
            try {
                UniformLootNumberProviderAccessor accessor = (UniformLootNumberProviderAccessor) provider;
                Object minInner = accessor.getMin();
                Object maxInner = accessor.getMax();

                // The bounds are themselves providers, each reduced to one number; both must
                // succeed or the whole range is reported as unknown.
                Float minVal = extractNumericFromProvider(minInner);
                Float maxVal = extractNumericFromProvider(maxInner);
                if (minVal != null && maxVal != null) return Optional.of(new float[]{minVal, maxVal});
                return Optional.empty();
            } catch (Throwable ignored) {
                return Optional.empty();
            }
        }

        // Generic heuristics to get numeric min/max from arbitrary provider objects
        Float[] heuristicMinMax = heuristicNumericExtraction(provider);
        if (heuristicMinMax != null) {
            return Optional.of(new float[]{heuristicMinMax[0], heuristicMinMax[1]});
        }

        return Optional.empty();
    }

    /**
     * Reduces one provider to a single number or null, trying in turn class_44's value, a public
     * no-argument value() method, a declared field named value, and finally the first numeric
     * declared field.
     */
    private static Float extractNumericFromProvider(Object provider) {
        if (provider == null) return null;
        if (provider instanceof class_44) {
            try {
                return ((class_44) provider).comp_1895();
            } catch (Throwable ignored) {
            }
        }

        // try common value() method via reflection
        Class<?> cls = provider.getClass();
        try {
            // getMethod only finds public methods, so a non-public value() is skipped and the
            // field lookups are tried next.
            Method valueMethod = cls.getMethod("value");
            Object result = valueMethod.invoke(provider);
            if (result instanceof Number) return ((Number) result).floatValue();
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
        }

        // try field named 'value'
        try {
            Field f = cls.getDeclaredField("value");
            f.setAccessible(true);
            Object vobj = f.get(provider);
            if (vobj instanceof Number) return ((Number) vobj).floatValue();
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        // enumerate fields and return first numeric
        try {
            // "First" follows the order reflection reports the declared fields in, so which number
            // wins depends on that order.
            Field[] fields = cls.getDeclaredFields();
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    Object val = f.get(provider);
                    if (val instanceof Number) return ((Number) val).floatValue();
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Returns the first two numbers found, ordered as min then max, or null. Declared fields are
     * tried before zero-argument declared methods, and each search stops at its second number.
     */
    private static Float[] heuristicNumericExtraction(Object provider) {
        if (provider == null) return null;
        Class<?> cls = provider.getClass();

        // try fields first
        try {
            Field[] fields = cls.getDeclaredFields();
            Float first = null, second = null;
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    Object val = f.get(provider);
                    if (val instanceof Number) {
                        if (first == null) first = ((Number) val).floatValue();
                        else if (second == null) {
                            second = ((Number) val).floatValue();
                            break;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            // Example: numeric fields holding 5 and then 2 give min 2 and max 5, whatever their
            // declaration order.
            if (first != null && second != null) {
                float min = Math.min(first, second);
                float max = Math.max(first, second);
                return new Float[]{min, max};
            }
        } catch (Throwable ignored) {
        }

        // try methods returning numbers
        try {
            // Each zero-argument method is actually invoked, so whatever it does runs during
            // extraction; only Number results are counted.
            Method[] methods = cls.getDeclaredMethods();
            Float first = null, second = null;
            for (Method m : methods) {
                if (m.getParameterCount() != 0) continue;
                try {
                    m.setAccessible(true);
                    Object ret = m.invoke(provider);
                    if (ret instanceof Number) {
                        if (first == null) first = ((Number) ret).floatValue();
                        else if (second == null) {
                            second = ((Number) ret).floatValue();
                            break;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            if (first != null && second != null) {
                float min = Math.min(first, second);
                float max = Math.max(first, second);
                return new Float[]{min, max};
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    // Minimal helper to read the LootPool's internal rolls provider through the accessor mixin
    static Object readRollsField(class_55 pool) {
        // A null result makes extractMinMaxFromProvider return empty, which stops the handler
        // before it changes the table.
        try {
            return ((LootPoolAccessor) pool).getRolls();
        } catch (Throwable t) {
            CobblemonAdditions.LOGGER.error("Failed to read rolls field from LootPool", t);
            return null;
        }
    }

    // Extract existing pools from a LootTable.Builder through the accessor mixin
    private static List<class_55> getExistingPools(class_52.class_53 tableBuilder) {
        // Building the list does not empty the builder, so callers get a snapshot while the table
        // still owns its pools.
        ImmutableList.Builder<class_55> poolsBuilder = ((LootTableBuilderAccessor) tableBuilder).getPoolsBuilder();
        return poolsBuilder.build();
    }
}
