package com.mimevo.carmel.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimevo.carmel.models.MainCatigoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores strings, Gson-serialised objects and the local item lists (cart, wish list) in one
 * preferences file.
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "carmel_prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putSharedPreferencesString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferencesString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putSharedPreferencesObject(Context context, String key, Object value) {
        putSharedPreferencesString(context, key, new Gson().toJson(value));
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getSharedPreferencesObject(Context context, String key, Class<T> type) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static List<MainCatigoryModel.Item> getBookmarkList(Context context, String key) {
        String json = getPreferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<MainCatigoryModel.Item>>() {
        }.getType());
    }

    public static void saveBookmarkList(Context context, String key, List<MainCatigoryModel.Item> list) {
        putSharedPreferencesString(context, key, new Gson().toJson(list));
    }

    /**
     * Appends the item to the list stored under the key.
     */
    public static void addToCart(Context context, MainCatigoryModel.Item item, String key) {
        List<MainCatigoryModel.Item> list = getBookmarkList(context, key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(item);
        saveBookmarkList(context, key, list);
    }

    /**
     * Removes the entries with the item's itemId from the list stored under the key.
     */
    public static void removeCart(Context context, MainCatigoryModel.Item item, String key) {
        List<MainCatigoryModel.Item> list = getBookmarkList(context, key);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getItemId().equals(item.getItemId())) {
                list.remove(i);
            }
        }
        saveBookmarkList(context, key, list);
    }

    /**
     * Removes everything stored in this file (the language setting lives in another file).
     */
    public static void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
