/*
 * Callers share one accessor through the single enum constant. Each method opens the file through
 * sp() and reads or writes one typed key. apply() makes a write visible in memory at once and
 * saves it in the background.
 */
package com.ixvitro.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvitro.app.DbAppcation;

/**
 * Counters and flags in the SharedPreferences file "settings". Missing keys read as 0 or false.
 */
public enum SharePreferenceManager {
    /**
     * The enum constant is created once when the class loads, so no null check is needed.
     */
    INSTANCE;

    private SharedPreferences sp() {
        return DbAppcation.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
