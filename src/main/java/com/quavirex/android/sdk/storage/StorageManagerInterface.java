/*
 * Declares a store of named boolean, int and string values, each read with a default the caller
 * supplies and written one name at a time.
 */
package com.quavirex.android.sdk.storage;

import java.util.Map;

public interface StorageManagerInterface {
    /**
     * The value type is a wildcard, so a caller must check or cast each value it takes from the
     * map.
     */
    Map<String, ?> getAllEntries();

    boolean getBoolean(String name, boolean defaultValue);

    int getInt(String name, int defaultValue);

    String getString(String name, String defaultValue);

    void saveBoolean(String name, boolean value);

    void saveInt(String name, int value);

    void saveString(String name, String value);
}
