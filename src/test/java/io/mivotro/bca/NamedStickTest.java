/*
 * Drives the named-item flow from client to server. use builds a creative or survival server
 * player, a client world and a client player holding the stack, aims class_310's hit result at
 * CHEST, routes its connection to the server player, fires UseItemCallback, ticks the server once
 * and returns what the server player received. chestTable reads back the table key stored on the
 * chest. Each test starts from a fresh server with three bca:chests tables and an empty chest, and
 * checks the reply text, the callback result and whether the chest changed.
 */
package io.mivotro.bca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import io.mivotro.bca.block.entity.PokemonSpawnerBlockEntity;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A right-click on a chest on the client, through the payload's bytes, to the server's answer in chat. */
class NamedStickTest {
    private static final class_2338 CHEST = new class_2338(0, 64, -3);
    private static final String[] ITEMS = {"bone", "diamond", "emerald", "apple", "arrow"};

    private MinecraftServer server;

    /** pools of entries, each entry an item of ITEMS in turn with weight 1. */
    private static String table(int pools, int entries) {
        // Entries cycle through ITEMS, so table(2, 40) gives two pools of 40 weight-1 entries,
        // each 1/40 = 2.50%, and table(13, 5) gives 13 pools whose entries are 1/5 = 20.00% each.
        String pool = "{\"rolls\":1,\"entries\":[" + IntStream.range(0, entries)
                .mapToObj(i -> "{\"type\":\"minecraft:item\",\"name\":\"minecraft:" + ITEMS[i % ITEMS.length] + "\"}").collect(Collectors.joining(",")) + "]}";
        return "{\"pools\":[" + String.join(",", java.util.Collections.nCopies(pools, pool)) + "]}";
    }

    @BeforeEach
    void startServer() throws Exception {
        server = TestGame.server(Map.of(
                "bca:chests/small", "{\"pools\":[{\"rolls\":2,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"minecraft:bone\",\"weight\":3},"
                        + "{\"type\":\"minecraft:item\",\"name\":\"minecraft:gold_ingot\",\"functions\":[{\"function\":\"minecraft:set_count\",\"count\":{\"min\":1,\"max\":4}}]}]},"
                        + "{\"rolls\":{\"type\":\"minecraft:uniform\",\"min\":1,\"max\":2},\"entries\":[{\"type\":\"minecraft:loot_table\",\"value\":\"bca:general/food_pile\"}]}]}",
                "bca:chests/big", table(2, 40),
                "bca:chests/huge", table(13, 5)));
        // A new chest for every test means chestTable starts as null, which the refusal and
        // no-effect tests depend on.
        server.getOverworld().method_8652(CHEST, class_2246.CHEST.method_9564(), 3);
    }

    private static class_1799 named(class_1935 item, String name) {
        class_1799 stack = new class_1799(item);
        if (name != null) stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    /** The client's use of the stack while looking at the chest (or at nothing); then a server tick. */
    private List<String> use(boolean creative, class_1799 stack, boolean missed, String expected) {
        class_3222 player = TestGame.player(server.getOverworld(), creative, 0, 0);
        class_1937 clientWorld = new class_1937(true, null, 0L);
        class_1657 clientPlayer = new class_1657(clientWorld, player.toString(), creative);
        clientPlayer.setStackInHand(class_1268.MAIN_HAND, stack);
        // missed selects the class_3965 variant used as the client hit result; with true the
        // callback still answers SUCCESS, yet no reply arrives and the chest is unchanged.
        class_310.method_1551().field_1765 = new class_3965(CHEST, missed);
        // Pointing connection at the server player is what carries the client's send to this
        // server; the tick after the callback gives the server its turn before messages are read.
        class_310.method_1551().connection = player;
        assertEquals(expected, UseItemCallback.EVENT.invoker().interact(clientPlayer, clientWorld, class_1268.MAIN_HAND).getResult());
        server.tick();
        return player.messages;
    }

    private String chestTable() {
        class_2595 chest = (class_2595) server.getOverworld().method_8321(CHEST);
        return chest.method_54869() == null ? null : chest.method_54869().method_29177().toString();
    }

    @Test
    void setsTheTableAndAnswersWithItsPools() {
        // Pool 1: bone weight 3 against gold_ingot's default weight 1 gives 3/4 = 75.00% and 1/4 =
        // 25.00%, set_count 1-4 shows as 1-4, and constant rolls 2 read as 2 - 2. Pool 2's uniform
        // 1-2 rolls and its one loot_table entry give 1 - 2 and 100.00%. The spaces around the
        // name are ignored.
        assertEquals(List.of("Loot table set: bca:chests/small", """
                Total Pools: 2
                  Pool 1 Rolled 2 - 2 Times:
                  - 75.00% chance to spawn 1 Bone
                  - 25.00% chance to spawn 1-4 Gold Ingot
                  Pool 2 Rolled 1 - 2 Times:
                  - 100.00% chance to spawn 1 Food Pile
                """), use(true, named(class_1802.field_8600, " bca:chests/small "), false, "SUCCESS"));
        assertEquals("bca:chests/small", chestTable());
    }

    @Test
    void largeTablesAreSentCompactThenOnOneLine() {
        // With 40 entries each pool is sent compact, a header plus one bracketed list line, so two
        // pools make five lines; with 13 pools everything comes on one line that leads with the
        // pool count.
        String compact = use(true, named(class_1802.field_8600, "bca:chests/big"), false, "SUCCESS").get(1);
        assertTrue(compact.startsWith("Total Pools: 2\n  Pool 1 Rolled 1-1 Times:\n    [1 Bone: 2.50%, 1 Diamond: 2.50%"), compact);
        assertEquals(5, compact.lines().count());
        String line = use(true, named(class_1802.field_8600, "bca:chests/huge"), false, "SUCCESS").get(1);
        assertTrue(line.startsWith("13 Total Pools: {Pool 1 Rolled 1-1 Times: [1 Bone: 20.00%, ") && !line.contains("\n"), line);
    }

    @Test
    void invalidAndUnknownIdsAreRefused() {
        // A name with spaces and capitals is refused as an id, and a well-formed id with no table
        // gets its own message; neither sets the chest's table.
        assertEquals(List.of("Invalid loot table id: Not A Table"), use(true, named(class_1802.field_8600, "Not A Table"), false, "SUCCESS"));
        assertEquals(List.of("Unknown loot table: bca:nothing"), use(true, named(class_1802.field_8600, "bca:nothing"), false, "SUCCESS"));
        assertNull(chestTable());
    }

    @Test
    void otherBlockEntitiesAreLeftAsTheyAre() {
        ((class_1747) TestGame.item("pokemon_spawner")).place(server.getOverworld(), CHEST, null, TestGame.spawnerStack("pokemon_spawner", "plains", 2));
        // The spawner placed at CHEST replaces the chest, so the named stack gets no reply and the
        // spawner keeps its file "plains".
        assertEquals(List.of(), use(true, named(class_1802.field_8600, "bca:chests/small"), false, "SUCCESS"));
        assertEquals("plains", ((PokemonSpawnerBlockEntity) server.getOverworld().method_8321(CHEST)).spawnerFile);
    }

    @Test
    void aSurvivalPlayerChangesNothing() {
        // A survival player's use still answers SUCCESS on the client, but no reply comes and the
        // chest keeps no table.
        assertEquals(List.of(), use(false, named(class_1802.field_8600, "bca:chests/small"), false, "SUCCESS"));
        assertNull(chestTable());
    }

    @Test
    void onlyANamedStickOnTheClientSendsAnything() {
        // An unnamed stack and a named stack of another item both PASS, and a missed hit answers
        // SUCCESS with no effect. Then a server-side player using the named stack directly gets
        // PASS and sets nothing, so only the client path reaches the server.
        assertEquals(List.of(), use(true, named(class_1802.field_8600, null), false, "PASS"));
        class_1935 bone = class_7923.field_41178.method_10223(net.minecraft.class_2960.method_60655("minecraft", "bone"));
        assertEquals(List.of(), use(true, named(bone, "bca:chests/small"), false, "PASS"));
        assertEquals(List.of(), use(true, named(class_1802.field_8600, "bca:chests/small"), true, "SUCCESS"));

        class_3222 player = TestGame.player(server.getOverworld(), true, 0, 0);
        player.setStackInHand(class_1268.MAIN_HAND, named(class_1802.field_8600, "bca:chests/small"));
        assertEquals("PASS", UseItemCallback.EVENT.invoker().interact(player, server.getOverworld(), class_1268.MAIN_HAND).getResult());
        server.tick();
        assertNull(chestTable());
    }
}
