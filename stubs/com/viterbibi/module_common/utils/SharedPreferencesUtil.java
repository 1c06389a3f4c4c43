package com.viterbibi.module_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the common module's settings helper (not served by any registry): the privacy
 * consent and plain flags, kept in SharedPreferences.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "module_common";
    private static final String KEY_AGREE_PRIVACY = "argee_privacy";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getArgeePrivacy(Context context) {
        return getBoolean(context, KEY_AGREE_PRIVACY);
    }

    public static void setArgeePrivacy(Context context, boolean agree) {
        putBoolean(context, KEY_AGREE_PRIVACY, agree);
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
