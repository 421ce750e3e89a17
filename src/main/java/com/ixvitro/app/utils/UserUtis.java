/*
 * Each getter and setter reads or writes one key of the same preferences file through sp(), and
 * each setter uses apply(), so the next get sees the new value at once while the disk write runs
 * in the background. The walk tab's step keys go through today() instead, which first drops them
 * when the stored day differs from the current one, so those values only ever belong to the
 * current local day. The make-up reward keeps a flag and the day it was set side by side, and
 * reads back true only for that same day.
 */
package com.ixvitro.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvitro.app.DbAppcation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in user and the per-device counters, in the SharedPreferences file "user". Strings
 * default to "", numbers to 0, flags to false.
 */
public class UserUtis {

    /**
     * This is looked up on every call from the context that DbAppcation.getInstance() returns.
     * Android keeps one SharedPreferences object per file name, so every call works on the same
     * in-memory values.
     */
    private static SharedPreferences sp() {
        return DbAppcation.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * The same file, with the walk tab's step values of an earlier local day cleared: they
     * belong to the day they were stored on.
     */
    private static SharedPreferences today() {
        // Locale.US keeps the digits ASCII, so stored and compared strings match whatever the
        // device language is. The date itself follows the device's default time zone.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // When no steps_day is stored yet, the default cannot equal a formatted date, so the first
        // call ever clears and stamps the current day.
        if (!day.equals(sp().getString("steps_day", ""))) {
            // All five step keys and the new day go into one edit, so a reader never sees the new
            // day with old counts. apply() updates memory at once, and the following sp() call
            // already sees that.
            sp().edit().remove("today_num").remove("today_min_num").remove("today_p_num").remove("today_post_num")
                    .remove("max_today_num").putString("steps_day", day).apply();
        }
        return sp();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String value) {
        sp().edit().putString("token", value).apply();
    }

    public static int getUserid() {
        return sp().getInt("userid", 0);
    }

    public static void setUserid(int value) {
        sp().edit().putInt("userid", value).apply();
    }

    public static String getName() {
        return sp().getString("name", "");
    }

    public static void setName(String value) {
        sp().edit().putString("name", value).apply();
    }

    public static String getUser_icon() {
        return sp().getString("user_icon", "");
    }

    public static void setUser_icon(String value) {
        sp().edit().putString("user_icon", value).apply();
    }

    /**
     * AppUtil.getCoin turns this balance into text.
     */
    public static int getUser_Coin() {
        return sp().getInt("user_coin", 0);
    }

    public static void setUser_Coin(int value) {
        sp().edit().putInt("user_coin", value).apply();
    }

    public static String getInvite_id() {
        return sp().getString("invite_id", "");
    }

    public static void setInvite_id(String value) {
        sp().edit().putString("invite_id", value).apply();
    }

    public static String getUSers() {
        return sp().getString("users", "");
    }

    public static void setUSers(String value) {
        sp().edit().putString("users", value).apply();
    }

    public static void setRwdList(String value) {
        sp().edit().putString("rwd_list", value).apply();
    }

    public static String getAddjson() {
        return sp().getString("addjson", "");
    }

    public static void setAddjson(String value) {
        sp().edit().putString("addjson", value).apply();
    }

    public static int getHome_coin() {
        return sp().getInt("home_coin", 0);
    }

    public static void setHome_coin(int value) {
        sp().edit().putInt("home_coin", value).apply();
    }

    public static int getShare_coin() {
        return sp().getInt("share_coin", 0);
    }

    public static void setShare_coin(int value) {
        sp().edit().putInt("share_coin", value).apply();
    }

    public static int getRewardCoins() {
        return sp().getInt("reward_coins", 0);
    }

    public static void setRewardCoins(int value) {
        sp().edit().putInt("reward_coins", value).apply();
    }

    /**
     * This is read through today(), so a count stored on an earlier day comes back as 0 rather
     * than its old value.
     */
    public static int getTodayNum() {
        return today().getInt("today_num", 0);
    }

    /**
     * today() runs first, so a write on a new day clears the earlier day's step keys before this
     * value is stored.
     */
    public static void setTodayNum(int value) {
        today().edit().putInt("today_num", value).apply();
    }

    public static int getTodayMinNum() {
        return today().getInt("today_min_num", 0);
    }

    public static void setTodayMinNum(int value) {
        today().edit().putInt("today_min_num", value).apply();
    }

    public static int getTodaypNum() {
        return today().getInt("today_p_num", 0);
    }

    public static void setTodaypNum(int value) {
        today().edit().putInt("today_p_num", value).apply();
    }

    public static int getTodayPostNum() {
        return today().getInt("today_post_num", 0);
    }

    public static void setTodayPostNum(int value) {
        today().edit().putInt("today_post_num", value).apply();
    }

    /**
     * This key is day-scoped too, cleared with the other step keys when the day changes.
     */
    public static void setMaxTodayNum(int value) {
        today().edit().putInt("max_today_num", value).apply();
    }

    public static int getCoin_time() {
        return sp().getInt("coin_time", 0);
    }

    public static void setCoin_time(int value) {
        sp().edit().putInt("coin_time", value).apply();
    }

    /**
     * Stored as an int rather than a boolean like the is_ keys below, so it defaults to 0.
     */
    public static int getIs_NewUser() {
        return sp().getInt("is_new_user", 0);
    }

    public static void setIs_NewUser(int value) {
        sp().edit().putInt("is_new_user", value).apply();
    }

    public static int getTime() {
        return sp().getInt("time", 0);
    }

    public static void setTime(int value) {
        sp().edit().putInt("time", value).apply();
    }

    public static int getDay() {
        return sp().getInt("day", 0);
    }

    public static void setDay(int value) {
        sp().edit().putInt("day", value).apply();
    }

    public static int getDay2() {
        return sp().getInt("day2", 0);
    }

    public static void setDay2(int value) {
        sp().edit().putInt("day2", value).apply();
    }

    public static int getnum() {
        return sp().getInt("num", 0);
    }

    public static void setNum(int value) {
        sp().edit().putInt("num", value).apply();
    }

    public static int gettime3() {
        return sp().getInt("time3", 0);
    }

    public static void settime3(int value) {
        sp().edit().putInt("time3", value).apply();
    }

    public static boolean getIs_Morning() {
        return sp().getBoolean("is_morning", false);
    }

    public static void setIs_Morning(boolean value) {
        sp().edit().putBoolean("is_morning", value).apply();
    }

    public static boolean getTop_Is_oldUser() {
        return sp().getBoolean("top_is_old_user", false);
    }

    public static void setTop_Is_oldUser(boolean value) {
        sp().edit().putBoolean("top_is_old_user", value).apply();
    }

    public static boolean getIs_Guide() {
        return sp().getBoolean("is_guide", false);
    }

    public static void setIs_Guide(boolean value) {
        sp().edit().putBoolean("is_guide", value).apply();
    }

    public static boolean getIs_Guide2() {
        return sp().getBoolean("is_guide2", false);
    }

    public static void setIs_Guide2(boolean value) {
        sp().edit().putBoolean("is_guide2", value).apply();
    }

    public static boolean getIs_Guide3() {
        return sp().getBoolean("is_guide3", false);
    }

    public static void setIs_Guide3(boolean value) {
        sp().edit().putBoolean("is_guide3", value).apply();
    }

    public static boolean getIs_Webcoin() {
        return sp().getBoolean("is_webcoin", false);
    }

    public static void setIs_Webcoin(boolean value) {
        sp().edit().putBoolean("is_webcoin", value).apply();
    }

    public static void setIs_coin(boolean value) {
        sp().edit().putBoolean("is_coin", value).apply();
    }

    /**
     * True only when the make-up reward was marked taken on this day of the month.
     */
    public static boolean getReplacement(int day) {
        // Both keys must match. For example, after setIs_Replacement(true, 5), getReplacement(5)
        // is true and getReplacement(6) is false.
        return sp().getInt("replacement_day", 0) == day && sp().getBoolean("is_replacement", false);
    }

    public static void setIs_Replacement(boolean value, int day) {
        // The flag and the day are written in one edit, so a reader never pairs the new flag with
        // the old day.
        sp().edit().putBoolean("is_replacement", value).putInt("replacement_day", day).apply();
    }
}
