// Stand-in for Fabric Loader's start, which no registry here serves: it reads fabric.mod.json and
// calls the entry points of each kind named on the command line (none named: main, then client).
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class Launcher {
    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (String kind : args.length == 0 ? new String[] {"main", "client"} : args) {
            // A kind that fabric.mod.json does not list throws a NullPointerException in this
            // stub, unlike Fabric Loader, which simply runs no entry point for it.
            for (JsonElement className : entrypoints.getAsJsonArray(kind)) {
                Object entrypoint = Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
                switch (kind) {
                    case "main" -> ((ModInitializer) entrypoint).onInitialize();
                    case "client" -> ((ClientModInitializer) entrypoint).onInitializeClient();
                    case "fabric-datagen" -> {
                        FabricDataGenerator generator = new FabricDataGenerator();
                        ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
                        System.out.println("packs created: " + generator.getPackCount());
                    }
                }
            }
        }
    }
}
