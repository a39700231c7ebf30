/*
 * Converts between a storage backend and a HashMap of parameters. getParams copies every stored
 * entry out, and saveParams writes each map entry back through the typed save method that matches
 * its runtime type.
 */
package com.quavirex.android.sdk.storage;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class StorageUtils {
    public static HashMap<String, Object> getParams(StorageManagerInterface storageManagerInterface) {
        // The copy lets callers change the returned map without touching the backend's own map.
        return new HashMap<>(storageManagerInterface.getAllEntries());
    }

    public static void saveParams(StorageManagerInterface storageManagerInterface, HashMap<String, Object> hashMap) {
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Entries whose value is null or of a type not tested here, such as Long or Float, are
            // not written at all.
            if (value instanceof String) {
                storageManagerInterface.saveString(key, (String) value);
            } else if (value instanceof Integer) {
                storageManagerInterface.saveInt(key, ((Integer) value).intValue());
            } else if (value instanceof Enum) {
                // Enums are stored as their ordinal, so they read back as an Integer, and
                // reordering the enum's constants changes what stored values mean.
                storageManagerInterface.saveInt(key, ((Enum) value).ordinal());
            } else if (value instanceof Boolean) {
                storageManagerInterface.saveBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Intent) {
                // The Intent is stored as its URI string, so reading it back gives a String and
                // not an Intent.
                storageManagerInterface.saveString(key, ((Intent) value).toUri(1));
            }
        }
    }
}
