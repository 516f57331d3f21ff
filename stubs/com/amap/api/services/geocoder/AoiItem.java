package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap search's AoiItem: an area of interest found near a place, by its name.
 */
public class AoiItem {

    private final String aoiName;

    public AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
