/*
 * Reads and writes int values in a private SharedPreferences file named "yunbao"; put saves with
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.dalteren.yunbao;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs
{
    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("yunbao", Context.MODE_PRIVATE);
    }

    public static int get(Context context, String key, int defValue)
    {
        return prefs(context).getInt(key, defValue);
    }

    public static void put(Context context, String key, int value)
    {
        prefs(context).edit().putInt(key, value).apply();
    }
}
