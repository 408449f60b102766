/*
 * The example: plays the game's part around the mod, with the stand-ins under stubs/. It starts the mod through
 * the stand-in Fabric Loader, loads a data pack's loot tables (the mod's MODIFY hooks run on each), puts a
 * survival player with a party and a creative player in a world, places both spawners from item stacks and ticks
 * the world (fainting what they send out, as a player winning the battles would), then has the creative player
 * right-click a chest with a named stick.
 *
 * Options: --datapack DIR (stubs/example/datapack), --party LEVELS (10,13), --spawner FILE (plains),
 *          --stick NAME (bca:chests/ruins)
 */
package example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9331;
import net.minecraft.server.MinecraftServer;

public final class Example {
    private final Map<PokemonEntity, Long> seen = new IdentityHashMap<>();
    private final MinecraftServer server;
    private final class_3218 world;

    private Example(MinecraftServer server) {
        this.server = server;
        this.world = server.getOverworld();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>(Map.of("datapack", "stubs/example/datapack", "party", "10,13",
                "spawner", "plains", "stick", "bca:chests/ruins"));
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].replaceFirst("^--", ""), args[i + 1]);

        System.out.println("== Start");
        FabricLoader.getInstance().startMods(true);
        printRegistry("block", class_7923.field_41175);
        printRegistry("item", class_7923.field_41178);
        printRegistry("block entity type", class_7923.field_41181);
        printRegistry("component", class_7923.field_49658);
        for (class_2960 id : class_7923.field_44687.getIds()) {
            class_1761 group = class_7923.field_44687.method_10223(id);
            System.out.println("item group " + id + " \"" + group.getDisplayName().getString() + "\": " + group.getDisplayStacks());
        }

        System.out.println("== Loot tables of " + options.get("datapack") + " after the MODIFY hooks");
        Example game = new Example(new MinecraftServer(Path.of(options.get("datapack")), 42L));
        for (class_2960 id : game.server.method_58576().getIds()) {
            if (!id.method_12836().equals("bca")) continue;
            class_52 table = game.server.method_58576().method_58295(class_5321.method_29179(class_7924.field_50079, id));
            System.out.println(id + " " + class_52.field_50021.encodeStart(JsonOps.INSTANCE, table).resultOrPartial(System.err::println).orElseThrow());
        }

        class_3222 survivor = new class_3222(game.world, "Survivor", false);
        for (String level : options.get("party").split(",")) {
            Cobblemon.INSTANCE.getStorage().getParty(survivor).add(new Pokemon("bulbasaur", Integer.parseInt(level.trim()), "hardy", false));
        }
        game.world.spawnEntity(survivor);
        class_3222 builder = new class_3222(game.world, "Builder", true);
        game.world.spawnEntity(builder);

        System.out.println("== Pokemon spawner, party levels " + options.get("party"));
        survivor.method_23327(0, 64, 0);
        game.place("pokemon_spawner", new class_2338(0, 64, 3), options.get("spawner"), 0, survivor);
        game.run(survivor, 1500, 100);

        System.out.println("== Pokemon trial spawners (battles slow at first: at most 2 wild at once; then quick: the wave is cleared)");
        class_2338 first = new class_2338(100, 64, 3);
        class_2338 second = new class_2338(200, 64, 3);
        for (class_2338 pos : List.of(first, second)) {
            survivor.method_23327(pos.method_10263(), 64, 0);
            game.place("pokemon_trial_spawner", pos, options.get("spawner"), 1, survivor);
            game.run(survivor, 800, 250);
            game.run(survivor, 1200, 60);
            game.printPower(pos);
        }
        System.out.println("-- back at the first trial spawner until its cooldown (72000 ticks) has run out and a new wave is cleared");
        survivor.method_23327(100, 64, 0);
        game.run(survivor, 74000, 60);
        game.printPower(first);
        game.printPower(second);

        System.out.println("== Named stick: " + options.get("stick"));
        class_2338 chest = new class_2338(0, 64, -3);
        game.world.method_8652(chest, class_2246.CHEST.method_9564(), 3);
        class_1799 stick = new class_1799(class_1802.field_8600);
        stick.method_57379(class_9331Of("minecraft", "custom_name"), class_2561.method_43470(options.get("stick")));
        game.rightClick(builder, chest, stick);
        game.rightClick(builder, chest, new class_1799(class_1802.field_8600));
    }

    private static <T> void printRegistry(String what, class_2378<T> registry) {
        for (class_2960 id : registry.getIds()) {
            if (!id.method_12836().equals("minecraft")) System.out.println(what + " " + id);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> class_9331<T> class_9331Of(String namespace, String path) {
        return (class_9331<T>) class_7923.field_49658.method_10223(class_2960.method_60655(namespace, path));
    }

    /** Places the block from an item stack carrying the spawner and vert_offset components, and prints its tooltip. */
    private void place(String block, class_2338 pos, String spawnerFile, int offset, class_1657 placer) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon-additions", block));
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9331Of("cobblemon-additions", "spawner"), spawnerFile);
        stack.method_57379(class_9331Of("cobblemon-additions", "vert_offset"), offset);
        List<class_2561> tooltip = new ArrayList<>();
        item.appendTooltip(stack, class_1792.class_9635.DEFAULT, tooltip, class_1836.BASIC);
        tooltip.forEach(line -> System.out.println("tooltip: " + line.getString().replace("\n", " | ")));
        ((class_1747) item).place(world, pos, placer, stack);
        System.out.println("placed " + block + " at " + pos);
        world.log.clear();
    }

    /** Ticks the server, printing what is sent out, messages and block changes; each wild Pokemon faints faintAfter ticks after it came. */
    private void run(class_3222 player, int ticks, int faintAfter) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            long now = world.method_8510();
            for (class_1297 entity : world.getEntities()) {
                if (!(entity instanceof PokemonEntity pokemonEntity) || seen.containsKey(pokemonEntity)) continue;
                seen.put(pokemonEntity, now);
                Pokemon pokemon = pokemonEntity.getPokemon();
                System.out.println("tick " + now + ": sent out " + pokemon.getSpecies() + " level " + pokemon.getLevel() + " at "
                        + pokemonEntity.getPos() + " uncatchable=" + pokemon.isUncatchable() + " nature=" + pokemon.getNature()
                        + " (wild in the world: " + world.getEntities().stream().filter(e -> e instanceof PokemonEntity).count() + ")");
            }
            seen.forEach((pokemonEntity, since) -> {
                if (now - since >= faintAfter) pokemonEntity.getPokemon().setCurrentHealth(0);
            });
            player.messages.forEach(message -> System.out.println("tick " + now + ": " + player + " sees: " + message));
            player.messages.clear();
            world.log.forEach(line -> System.out.println("tick " + now + ": " + line));
            world.log.clear();
        }
    }

    /** What a neighbour on each side reads from the block. */
    private void printPower(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        StringBuilder line = new StringBuilder(state + " power read by the neighbour");
        for (class_2350 side : class_2350.values()) {
            line.append(" ").append(side).append(": weak ").append(state.method_26195(world, pos, side.getOpposite()))
                    .append(" strong ").append(state.method_26203(world, pos, side.getOpposite())).append(";");
        }
        System.out.println(line);
    }

    /** The client's right-click with the stack in hand, looking at pos; then the server handles what arrived. */
    private void rightClick(class_3222 player, class_2338 pos, class_1799 stack) {
        class_1937 clientWorld = new class_1937(true, null, 0L);
        class_1657 clientPlayer = new class_1657(clientWorld, player.toString(), player.method_7337());
        clientPlayer.setStackInHand(class_1268.MAIN_HAND, stack);
        player.setStackInHand(class_1268.MAIN_HAND, stack);
        class_310.method_1551().field_1765 = new class_3965(pos, false);
        class_310.method_1551().connection = player;
        System.out.println("client use: " + UseItemCallback.EVENT.invoker().interact(clientPlayer, clientWorld, class_1268.MAIN_HAND).getResult()
                + ", server use: " + UseItemCallback.EVENT.invoker().interact(player, world, class_1268.MAIN_HAND).getResult());
        server.tick();
        player.messages.forEach(message -> System.out.println(player + " sees: " + message));
        if (player.messages.isEmpty()) System.out.println(player + " sees nothing");
        player.messages.clear();
        world.log.forEach(line -> System.out.println(line));
        world.log.clear();
    }
}
