/*
 * Keeps key/value settings in one named SharedPreferences file opened in private mode, behind
 * StorageManagerInterface. Each getter reads straight through and returns the caller's default
 * when the key is absent. Each save opens its own editor and commits with apply, so several saves
 * are not grouped into one atomic write.
 */
package com.quavirex.android.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class StorageManagerPreferences implements StorageManagerInterface {
    public static final String STORAGE_PREF = "com.quavirex.android.sdk.storage_preferences";
    public static final String STORAGE_CONFIG = "com.quavirex.android.sdk.storage_preferences_config";
    public SharedPreferences mSharedPreferences;

    public StorageManagerPreferences(Context context, String name) {
        // The name passed in picks the preferences file, so two instances built with the same name
        // read and write the same data.
        this.mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.clear();
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a read straight after clear already sees an empty store.
        editor.apply();
    }

    @Override
    public Map<String, ?> getAllEntries() {
        // SharedPreferences documents that this returned map must not be modified, which is why
        // StorageUtils.getParams copies it.
        return this.mSharedPreferences.getAll();
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return this.mSharedPreferences.getBoolean(name, defaultValue);
    }

    @Override
    public int getInt(String name, int defaultValue) {
        return this.mSharedPreferences.getInt(name, defaultValue);
    }

    @Override
    public String getString(String name, String defaultValue) {
        return this.mSharedPreferences.getString(name, defaultValue);
    }

    @Override
    public void saveBoolean(String name, boolean value) {
        // Each call commits separately, so a crash between two saves can leave only the first one
        // stored.
        this.mSharedPreferences.edit().putBoolean(name, value).apply();
    }

    @Override
    public void saveInt(String name, int value) {
        this.mSharedPreferences.edit().putInt(name, value).apply();
    }

    @Override
    public void saveString(String name, String value) {
        this.mSharedPreferences.edit().putString(name, value).apply();
    }
}
