package com.galmetra.android.defaults.tam;

import com.galmetra.android.defaults.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The server stand-in's records, as the team activity tests look them up. */
final class StandIn {

    private final AppDriver driver;

    StandIn(AppDriver driver) {
        this.driver = driver;
    }

    /** The record of the collection whose fields have these values (key, value, key, value...), or null. */
    JsonObject record(String collection, String... keyValues) {
        for (JsonElement e : driver.data(collection)) {
            boolean match = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                JsonElement v = e.getAsJsonObject().get(keyValues[i]);
                match &= v != null && v.isJsonPrimitive() && keyValues[i + 1].equals(v.getAsString());
            }
            if (match) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The record written last to the collection. */
    JsonObject last(String collection) {
        return driver.data(collection).get(driver.data(collection).size() - 1).getAsJsonObject();
    }
}
