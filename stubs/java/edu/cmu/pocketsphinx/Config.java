// Stand-in for pocketsphinx's decoder settings, which no registry serves here.
package edu.cmu.pocketsphinx;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings handed to SetupListener.onConfigure; the stand-in recognizer keeps them and reads
 * none.
 */
public class Config {
    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
