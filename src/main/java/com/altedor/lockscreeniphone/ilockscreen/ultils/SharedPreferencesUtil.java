package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings store, apart from the "SAVE" file. Strings read "0" when unset, and that
 * is the literal "0", so callers may compare the default with ==.
 */
public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "ilockscreen_settings";
    /**
     * This is null until init or a Context-taking method runs. Calling get or setBoolean before
     * that throws NullPointerException.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Every call that takes a Context goes through here, so the store is ready for get and
     * setBoolean afterwards.
     */
    public static void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(String key) {
        // An unset key reads false.
        return mSharedPreferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        // commit writes synchronously, so the value is stored by the time this returns.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void savePreferences(Context context, String key, String value) {
        init(context);
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static String getpreferences(Context context, String key) {
        init(context);
        return mSharedPreferences.getString(key, "0");
    }
}
