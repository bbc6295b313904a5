/*
 * Loads the bunker configuration and registers three generated worldgen JSON documents (structure,
 * structure set, spawner template pool) as resource pack data under the "underground_bunkers"
 * namespace. createConfig must run before the generators, because each generator reads configSpec
 * values to fill format placeholders or to choose a pool. The defaults are declared twice: once as
 * a map of description/value pairs and once as commented key = value text, and both are handed to
 * loadConfig. Configuration values are read back with keys of the form MODID + ":" + key.
 */
package org.torsarel.underground_bunkers_api;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.ModInitializer;

import org.torsarel.torsarel_api.TorsarelAPIMain;
import org.torsarel.torsarel_api.TorsarelConfig;
import org.slf4j.Logger;

public class Underground_bunkers_api implements ModInitializer {
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Prefix for every configuration lookup, for example "underground_bunkers_api:BunkersSpacing".
     */
    public String MODID = "underground_bunkers_api";
    private final boolean debugMode = true;
    /**
     * Stays null until createConfig runs, and every generate method dereferences it, so calling a
     * generator before onInitialize would throw a NullPointerException.
     */
    public TorsarelConfig configSpec;
    public String configName = "undergroundBunkers";
    /**
     * Each key maps to a two-element list: a description string first, then the default value.
     */
    private HashMap<String, List<Object>> defaultConfigVariables = new HashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("[Underground Bunkers API] onInitialize()");
        // Has to come first, since the three generator calls below read configSpec.
        createConfig();
        // Registering our structure, structure set and spawner template pool
        TorsarelAPIMain.registerResourcePackData("underground_bunkers", "worldgen/structure/underground_bunker.json", generateStructureJson());
        // The placement spacing and separation of this structure set come from the configuration.
        TorsarelAPIMain.registerResourcePackData("underground_bunkers", "worldgen/structure_set/minor_structures.json", generateStructureSetJson());
        // The content of the spawner pool depends on the DisableSpawners setting; see
        // generateTemplatePoolJson.
        TorsarelAPIMain.registerResourcePackData("underground_bunkers", "worldgen/template_pool/underground_bunker/underground_bunker_spawners.json", generateTemplatePoolJson());
    }

    private void createConfig() {
        configSpec = new TorsarelConfig();
        // The map must be filled before loadConfig receives it.
        initDefaultConfigValues();
        configSpec.loadConfig(configName, MODID, getDefaultConfig(), defaultConfigVariables);
    }
    public void initDefaultConfigValues(){
        defaultConfigVariables.put("DisableSpawners", List.of("Disables the spawn of the spawners.", false));
        defaultConfigVariables.put("BunkersSpacing", List.of("Average distance between two neighboring generation attempts.",25));
        defaultConfigVariables.put("BunkersSeparation", List.of("Minimum distance between two neighboring attempts.", 20));
        // The biome default is JSON array text held as a String, so it can be inserted verbatim
        // into the "biomes" field through %s.
        defaultConfigVariables.put("BunkersBiomes",
                List.of("Defines the list of biomes where bunker structure can spawn.",
                        "[\"minecraft:dark_forest\",\"minecraft:sunflower_plains\",\"minecraft:desert\",\"minecraft:plains\",\"minecraft:snowy_plains\", \"minecraft:meadow\"]"));
    }
    public String getDefaultConfig(){
        // Holds the same four keys and defaults as initDefaultConfigValues, in text form with a #
        // description line before each one. Changing a default means editing both places.
        return  "#Disables the spawn of the spawners.\n" +
                "DisableSpawners = false\n" +
                "#Average distance between two neighboring generation attempts.\n" +
                "BunkersSpacing = 25\n" +
                "#Minimum distance between two neighboring attempts.\n" +
                "BunkersSeparation = 20\n" +
                "#Defines the list of biomes where bunker structure can spawn.\n" +
                "BunkersBiomes = [\"minecraft:dark_forest\",\"minecraft:sunflower_plains\",\"minecraft:desert\",\"minecraft:plains\",\"minecraft:snowy_plains\", \"minecraft:meadow\"]\n";
    }

    /**
     * A pool with one empty element and a minecraft:empty fallback, so jigsaw connections into the
     * spawner pool place no spawner piece.
     */
    public static String emptySpawnersJson = "{\n" +
            "  \"name\": \"underground_bunkers:underground_bunker/underground_bunker_spawners\",\n" +
            "  \"elements\": [\n" +
            "    {\n" +
            "      \"weight\": 1,\n" +
            "      \"element\": {\n" +
            "        \"element_type\": \"minecraft:empty_pool_element\"\n" +
            "      }\n" +
            "    }\n" +
            "  ],\n" +
            "  \"fallback\": \"minecraft:empty\"\n" +
            "}\n";
    /**
     * Three spawner templates, each with weight 1, so each is picked with about a one-in-three
     * chance. The pool falls back to the terminators pool.
     */
    public static String defaultSpawnerJson =  "{\n" +
            "  \"name\": \"underground_bunkers:underground_bunker/underground_bunker_spawners\",\n" +
            "  \"fallback\": \"underground_bunkers:underground_bunker/underground_bunker_terminators\",\n" +
            "  \"elements\": [\n" +
            "    {\n" +
            "      \"weight\": 1,\n" +
            "      \"element\": {\n" +
            "        \"location\": \"underground_bunkers:underground_bunker/underground_bunkers_spawner_0\",\n" +
            "        \"processors\": \"underground_bunkers:underground_bunker_processor\",\n" +
            "        \"projection\": \"rigid\",\n" +
            "        \"element_type\": \"minecraft:single_pool_element\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"weight\": 1,\n" +
            "      \"element\": {\n" +
            "        \"location\": \"underground_bunkers:underground_bunker/underground_bunkers_spawner_1\",\n" +
            "        \"processors\": \"underground_bunkers:underground_bunker_processor\",\n" +
            "        \"projection\": \"rigid\",\n" +
            "        \"element_type\": \"minecraft:single_pool_element\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"weight\": 1,\n" +
            "      \"element\": {\n" +
            "        \"location\": \"underground_bunkers:underground_bunker/underground_bunkers_spawner_2\",\n" +
            "        \"processors\": \"underground_bunkers:underground_bunker_processor\",\n" +
            "        \"projection\": \"rigid\",\n" +
            "        \"element_type\": \"minecraft:single_pool_element\"\n" +
            "      }\n" +
            "    }\n" +
            "  ]\n" +
            "}\n" +
            "\n";
    /**
     * %s receives the string form of the configured biomes value. It must be valid JSON array
     * text, or the generated document is malformed. Generation starts at absolute height -20.
     */
    public String generateStructureJson() {
        return """
                {
                  "type": "minecraft:jigsaw",
                  "start_pool": "underground_bunkers:underground_bunker/underground_bunker_start",
                  "size": 6,
                  "max_distance_from_center": 106,
                  "spawn_overrides": {},
                  "step": "underground_structures",
                  "adapt_noise": false,
                  "start_height": {
                        "absolute": -20
                      },
                  "biomes": %s,
                  "use_expansion_hack": false
                }
                """.formatted(configSpec.getValue(MODID + ":BunkersBiomes"));

    }
    /**
     * The placeholders are filled in order: spacing, separation, biomes. With the defaults this
     * gives spacing 25 and separation 20.
     */
    public String generateStructureSetJson() {
        return """
                {
                  "structures": [
                    {
                      "structure": "underground_bunkers:underground_bunker",
                      "weight": 1
                    }
                  ],
                  "placement": {
                    "salt": 734441625,
                    "spacing": %s,
                    "separation": %s,
                    "type": "minecraft:random_spread"
                  },
                  "type": "minecraft:jigsaw",
                  "start_pool": "underground_bunkers:underground_bunker/underground_bunker_start",
                  "size": 6,
                  "max_distance_from_center": 106,
                  "spawn_overrides": {},
                  "step": "underground_structures",
                  "adapt_noise": false,
                  "start_height": {
                        "absolute": -20
                      },
                  "biomes": %s,
                  "use_expansion_hack": false
                }
                """.formatted(configSpec.getValue(MODID + ":BunkersSpacing"), configSpec.getValue(MODID + ":BunkersSeparation"), configSpec.getValue(MODID + ":BunkersBiomes"));
    }
    public String generateTemplatePoolJson(){
        // Logs both the raw DisableSpawners value and the boolean that the selection below derives
        // from it.
        LOGGER.info("disabled spawners ? {} ({})",
                configSpec.getValue(MODID + ":DisableSpawners").toString(),
                configSpec.getValue(MODID + ":DisableSpawners").toString().equalsIgnoreCase("true")
                );

        // Comparing toString() case-insensitively with "true" accepts either a Boolean true or the
        // text "TRUE"/"true". Any other value, for example "false" or "yes", selects
        // defaultSpawnerJson.
        return configSpec.getValue(MODID + ":DisableSpawners").toString().equalsIgnoreCase("true") ? emptySpawnersJson : defaultSpawnerJson;
    }

}
