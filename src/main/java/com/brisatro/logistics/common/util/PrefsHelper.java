/*
 * Wraps one SharedPreferences file in a process-wide instance with typed getters and setters. init
 * must be called with a context and a file name before any other method, because prefs stays null
 * until then. Each put or remove opens its own editor and applies it, so the change is visible to
 * later reads at once and is written to disk in the background.
 */
package com.brisatro.logistics.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Shared Preferences的封装工具类.
 */
public class PrefsHelper {
    private SharedPreferences prefs;
    /**
     * Holds only the most recent editor. Each write replaces it, so no pending state carries
     * between calls.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    private PrefsHelper() {

    }

    //Bill Pugh Singleton Implementation
    private static class PrefsHelperHolder {
        public static final PrefsHelper instance = new PrefsHelper();
    }

    public static PrefsHelper getInstance() {

        return PrefsHelperHolder.instance;
    }

    /**
     * 移除Key的值.
     */
    public void removeKey(String key) {
        editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * int类型值取得.
     */
    public int getInt(String key, int def) {
        // Returns the default when the key is absent. A key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getInt(key, def);
    }

    /**
     * Long类型值取得.
     */
    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * String类型值取得.
     */
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * Set<String>类型值取得.
     */
    public Set<String> getStringSet(String key, Set<String> def) {
        // The returned set belongs to SharedPreferences and should not be modified by the caller.
        return prefs.getStringSet(key, def);
    }

    /**
     * 以指定文件名初始化SharedPreferences.
     */
    public void init(Context context, String preferencesFileName) {
        this.context = context;
        prefs = context.getSharedPreferences(preferencesFileName,
                Context.MODE_PRIVATE);
    }

    /**
     * int类型值保存.
     */
    public void putInt2(String key, int val) {
        editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    /**
     * Long类型值保存.
     */
    public void putLong2(String key, long val) {
        editor = prefs.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    /**
     * String类型值保存.
     */
    public void putString2(String key, String val) {
        editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }

    /**
     * Set<String>类型值保存.
     */
    public void putStringSet2(String key, Set<String> val) {
        editor = prefs.edit();
        editor.putStringSet(key, val);
        editor.apply();
    }
}
