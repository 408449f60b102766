/*
 * Stand-in for Minecraft's ItemGroup (class_1761, yarn item.ItemGroup) with its Builder and Entries: a creative
 * tab; its entries are collected when it is shown, through Fabric API's modify-entries event for its key.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;

    private class_1761(class_2561 displayName, Supplier<class_1799> icon) {
        this.displayName = displayName;
        this.icon = icon;
    }

    /** Stand-in only: the game's ItemGroup.getDisplayName. */
    public class_2561 getDisplayName() {
        return displayName;
    }

    /** Stand-in only: the stacks the tab shows (the game's updateEntries with Fabric API's event). */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        // Only Fabric API's event fills the tab, because this builder has no entries method. A
        // group missing from the registry shows nothing.
        class_2960 id = class_7923.field_44687.getId(this);
        if (id != null) {
            ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7923.field_44687.method_30517(), id)).invoker()
                    .modifyEntries(item -> stacks.add(new class_1799(item)));
        }
        return stacks;
    }

    public static final class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.EMPTY;

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.icon = iconSupplier;
            return this;
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, icon);
        }
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
