// Stand-in for Fabric API's FabricDataGenerator, which no registry here serves: it only counts the
// packs created, since no pack here has providers to run.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
    private int packCount;

    public void createPack() {
        packCount++;
    }

    public int getPackCount() {
        return packCount;
    }
}
