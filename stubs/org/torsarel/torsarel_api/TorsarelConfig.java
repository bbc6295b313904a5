// Working replacement for the maker's torsarel_api config, which can't be had here: it reads and
// writes config/<configName>.toml in the game directory.
package org.torsarel.torsarel_api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TorsarelConfig {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Creates the file with defaultConfig when it is missing, keeps each "Key = value" line's raw
     * value under "modId:Key", and gives each key of defaults that the file lacks its default value,
     * adding it with its comment to the end of the file.
     */
    public void loadConfig(String configName, String modId, String defaultConfig, Map<String, List<Object>> defaults) {
        Path file = Path.of("config", configName + ".toml");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, defaultConfig);
            }
            for (String line : Files.readAllLines(file)) {
                int equals = line.indexOf('=');
                if (line.trim().startsWith("#") || equals < 0) {
                    continue;
                }
                values.put(modId + ":" + line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
            StringBuilder missing = new StringBuilder();
            defaults.forEach((key, commentAndValue) -> {
                if (values.putIfAbsent(modId + ":" + key, commentAndValue.get(1)) == null) {
                    missing.append("\n#").append(commentAndValue.get(0)).append("\n").append(key).append(" = ").append(commentAndValue.get(1));
                }
            });
            if (missing.length() > 0) {
                Files.writeString(file, missing, StandardOpenOption.APPEND);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
