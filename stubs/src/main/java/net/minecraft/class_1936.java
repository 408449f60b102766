/*
 * Stand-in for Minecraft's WorldAccess (class_1936, yarn world.WorldAccess), folding in the WorldView,
 * ModifiableWorld and EntityView members the mod calls.
 */
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1922 {
    boolean method_8608();

    class_7225.class_7874 method_30349();

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    class_5819 method_8409();

    MinecraftServer method_8503();

    void method_33596(class_1297 entity, class_6880<class_5712> event, class_2338 pos);

    <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate);

    class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative);
}
