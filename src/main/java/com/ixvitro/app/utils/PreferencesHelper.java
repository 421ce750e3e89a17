package com.ixvitro.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvitro.app.DbAppcation;

/**
 * String values in the SharedPreferences file "preferences". A missing key reads as "".
 */
public class PreferencesHelper {

    private static SharedPreferences sp() {
        return DbAppcation.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getData(String key) {
        return sp().getString(key, "");
    }

    public static void saveData(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
