package net.syvetor.game.wordwars.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static reads and writes of the app's default SharedPreferences. The key names are listed in
 * SharedKeys.
 */
public class SharedPrefHelper {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringFromShared(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putStringToShared(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 0 when nothing is stored, which callers read as "never saved".
     */
    public static long getLongFromShared(Context context, String key) {
        return getPreferences(context).getLong(key, 0L);
    }

    public static void putLongToShared(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static int getIntegerFromShared(Context context, String key) {
        return getIntegerFromShared(context, key, 0);
    }

    public static int getIntegerFromShared(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putIntegerToShared(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Reads true when nothing is stored: only "first_run" uses it, and a fresh install is a first
     * run.
     */
    public static boolean getBoolFromShared(Context context, String key) {
        return getBoolFromShared(context, key, true);
    }

    public static boolean getBoolFromShared(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolToShared(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void removeDataFromShared(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
