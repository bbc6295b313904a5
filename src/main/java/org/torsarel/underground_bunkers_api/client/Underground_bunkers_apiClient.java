/*
 * Client-side initializer whose hook is empty, so no client-only setup happens.
 */
package org.torsarel.underground_bunkers_api.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Underground_bunkers_apiClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
