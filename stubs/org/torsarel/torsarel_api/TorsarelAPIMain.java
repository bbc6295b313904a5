// Working replacement for the maker's torsarel_api, which can't be had here: it writes each data
// file of a mod into resourcepack/ in the game directory.
package org.torsarel.torsarel_api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class TorsarelAPIMain {
    /** Writes data to resourcepack/data/<namespace>/<path>, creating its folders. */
    public static void registerResourcePackData(String namespace, String path, String data) {
        Path file = Path.of("resourcepack", "data", namespace, path);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
