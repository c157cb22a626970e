/*
 * Holds one tip: its text or translation key, its draw weight and an optional display time.
 */
package com.wellevo.linggango.info_on_death.config;

public class TipEntry {
    public String key;
    public int weight;
    public Integer displayTimeMs;

    public TipEntry(String key, int weight, Integer displayTimeMs) {
        this.key = key;
        this.weight = weight;
        this.displayTimeMs = displayTimeMs;
    }

    /**
     * A missing or non-positive time gives 6000 ms.
     */
    public int getDisplayTime() {
        return (displayTimeMs != null && displayTimeMs > 0) ? displayTimeMs : 6000;
    }
}
