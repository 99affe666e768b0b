/*
 * Static helpers around one private SharedPreferences file named by NAME. Each put method opens
 * the file, edits a single key and commits at once; each get method returns the stored value, or
 * the caller's default when the key is absent. No state is held between calls: every method
 * reopens the file through the Context it is given, and any Context of the app reaches the same
 * file.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * default - 默认值 commit - 同步保存
 */
public class SharedPreferencesUtils {
    /**
     * All keys of every caller share this one file, so a key should be read back with the same
     * type it was written with.
     */
    public static final String NAME = "config";

    public static void putString(Context mContext, String key, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        // commit() writes on the calling thread and blocks until the write ends, so a read made
        // right after sees the new value.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(Context mContext, String key, String defValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void putFloat(Context mContext, String key, float value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context mContext, String key, float defValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defValue);
    }

    public static void putInt(Context mContext, String key, int value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static int getInt(Context mContext, String key, int defValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static void putBoolean(Context mContext, String key, boolean value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * defValue is a boxed Boolean that is unboxed for the platform call, so passing null throws
     * NullPointerException.
     */
    public static boolean getBoolean(Context mContext, String key, Boolean defValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * @param context
     * @param key     删除单个数据  key
     */
    public static void deleShare(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        // Removing a key that is not stored leaves the file unchanged.
        sharedPreferences.edit().remove(key).commit();
    }

    /**
     * 删除所有数据
     */
    public static void deleAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
        // clear() drops every key in the file, including keys written through any other method of
        // this class.
        sharedPreferences.edit().clear().commit();
    }
}
