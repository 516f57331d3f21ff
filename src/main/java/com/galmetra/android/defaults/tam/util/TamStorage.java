/*
 * Holds one eagerly created instance for the whole process, carrying a map from string keys to
 * Integer arrays. The map is null until set, and the same map object is handed to every caller, so
 * a change made by one caller is seen by all.
 */
package com.galmetra.android.defaults.tam.util;

import java.util.Map;

/**
 * @explain: 公用存储类
 */
public class TamStorage {

    private static final TamStorage tamStorage = new TamStorage();

    private Map<String, Integer[]> designStageMemoryIndex;

    private TamStorage() {
    }

    public static TamStorage getInstance() {
        return tamStorage;
    }

    public Map<String, Integer[]> getDesignStageMemoryIndex() {
        return designStageMemoryIndex;
    }

    public void setDesignStageMemoryIndex(Map<String, Integer[]> designStageMemoryIndex) {
        this.designStageMemoryIndex = designStageMemoryIndex;
    }
}
