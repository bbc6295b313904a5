/*
 * Data generation entry point that creates a pack on the generator.
 */
package org.torsarel.underground_bunkers_api.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class Underground_bunkers_apiDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // No providers are added to the returned pack, so this generates no data files.
        fabricDataGenerator.createPack();
    }
}
