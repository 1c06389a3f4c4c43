package com.viterbibi.module_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the common module's MMKV holder (not served by any registry; MMKV itself loads
 * only a native Android library): mmkv keeps its strings in SharedPreferences. The application
 * calls init once at start.
 */
public class MmkvUtils {
    public static Store mmkv;

    public static void init(Context context) {
        mmkv = new Store(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public static class Store {
        private final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String decodeString(String key) {
            return preferences.getString(key, null);
        }

        public boolean encode(String key, String value) {
            return preferences.edit().putString(key, value).commit();
        }
    }
}
