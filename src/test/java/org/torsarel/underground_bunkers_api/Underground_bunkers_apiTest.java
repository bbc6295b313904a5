/*
 * Launches the mod through the stub Launcher in a freshly emptied game directory and checks the
 * files it leaves behind: the config text and the worldgen JSON under resourcepack, whose biomes,
 * placement spacing and separation, and spawner pool must follow the config. Each test writes any
 * config it needs before launching, so the launch reads that file instead of creating the default
 * one. The data generation test captures standard output instead, where the Launcher reports how
 * many packs were created.
 */
package org.torsarel.underground_bunkers_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import net.fabricmc.loader.Launcher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the mod as the loader does, through fabric.mod.json, and reads what it wrote. */
class Underground_bunkers_apiTest {
    private static final Path CONFIG = Path.of("config", "undergroundBunkers.toml");
    private static final Path WORLDGEN = Path.of("resourcepack", "data", "underground_bunkers", "worldgen");

    @BeforeEach
    void clearGameDirectory() throws IOException {
        for (String folder : List.of("config", "resourcepack")) {
            if (Files.exists(Path.of(folder))) {
                try (Stream<Path> paths = Files.walk(Path.of(folder))) {
                    // Reverse order puts each file ahead of the folder holding it, so every folder
                    // is already empty when its turn comes; File.delete does not remove a folder
                    // that still has entries.
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
            }
        }
    }

    private static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(WORLDGEN.resolve(file))).getAsJsonObject();
    }

    private static JsonObject structure() throws IOException {
        return read("structure/underground_bunker.json");
    }

    private static JsonObject placement() throws IOException {
        return read("structure_set/minor_structures.json").getAsJsonObject("placement");
    }

    private static String spawners() throws IOException {
        // The elements array is turned into one string so the tests can look for a piece name
        // anywhere in it by substring.
        return read("template_pool/underground_bunker/underground_bunker_spawners.json").getAsJsonArray("elements").toString();
    }

    private static void startWithConfig(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, config);
        // Only the "main" kind is named, so the client entry point is not run in these launches.
        Launcher.main(new String[] {"main"});
    }

    @Test
    void firstStartWritesTheDefaultConfigAndWorldgen() throws Exception {
        // No arguments makes the stub run the main and then the client entry points, as a client
        // start would.
        Launcher.main(new String[0]);

        // The written file must match the default text exactly, so nothing may be appended to it
        // on a first start.
        assertEquals(new Underground_bunkers_api().getDefaultConfig(), Files.readString(CONFIG));
        assertEquals(JsonParser.parseString("[\"minecraft:dark_forest\",\"minecraft:sunflower_plains\",\"minecraft:desert\","
                + "\"minecraft:plains\",\"minecraft:snowy_plains\",\"minecraft:meadow\"]"), structure().get("biomes"));
        assertEquals(25, placement().get("spacing").getAsInt());
        assertEquals(20, placement().get("separation").getAsInt());
        // Checks the spawner pieces 0, 1 and 2.
        for (int piece = 0; piece < 3; piece++) {
            assertTrue(spawners().contains("underground_bunkers_spawner_" + piece));
        }
    }

    @Test
    void editedConfigChangesTheWorldgen() throws Exception {
        startWithConfig("DisableSpawners = TRUE\nBunkersSpacing = 40\nBunkersSeparation = 12\nBunkersBiomes = [\"minecraft:taiga\"]\n");

        assertEquals(JsonParser.parseString("[\"minecraft:taiga\"]"), structure().get("biomes"));
        assertEquals(40, placement().get("spacing").getAsInt());
        assertEquals(12, placement().get("separation").getAsInt());
        // With spawners disabled, the pool must hold an empty element and no spawner piece at all.
        assertTrue(spawners().contains("minecraft:empty_pool_element"));
        assertFalse(spawners().contains("underground_bunkers_spawner_"));
    }

    @Test
    void onlyTrueDisablesSpawnersAndMissingKeysTakeTheirDefaults() throws Exception {
        // "yes" is not TRUE, so spawner piece 2 must still be present; spacing and biomes are
        // absent from this file and must fall back to 25 and the six default biomes.
        startWithConfig("DisableSpawners = yes\nBunkersSeparation = 12\n");

        assertTrue(spawners().contains("underground_bunkers_spawner_2"));
        assertEquals(25, placement().get("spacing").getAsInt());
        assertEquals(12, placement().get("separation").getAsInt());
        assertEquals(6, structure().getAsJsonArray("biomes").size());
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        PrintStream standardOut = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            Launcher.main(new String[] {"fabric-datagen"});
        } finally {
            // Restoring in finally keeps a launch that throws from leaving System.out redirected
            // for the tests that follow.
            System.setOut(standardOut);
        }
        // Exactly one matching line is expected, so exactly one pack must be created during data
        // generation.
        assertTrue(printed.toString().lines().anyMatch("packs created: 1"::equals));
    }
}
