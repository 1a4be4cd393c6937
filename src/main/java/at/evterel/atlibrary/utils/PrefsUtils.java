/*
 * Reads and writes the library's private preferences file. The SharedPreferences instance is
 * fetched on first use and kept in a static field, so later calls ignore their context. Writes use
 * apply(), which updates memory immediately and saves to disk in the background.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the library's shared preferences
 */
public class PrefsUtils {

    private static SharedPreferences preferences;

    public static SharedPreferences getPreferences(Context context) {
        // Lazy, unsynchronized initialisation; the first context passed decides where the file
        // comes from.
        if (preferences == null) {
            preferences = context.getSharedPreferences("ATSP_SETTING", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getString(Context context, String preference) {
        // Returns null when the key is absent.
        return getPreferences(context).getString(preference, null);
    }

    public static boolean getBoolean(Context context, String preference, boolean defValue) {
        return getPreferences(context).getBoolean(preference, defValue);
    }

    public static void removePreference(Context context, String preference) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(preference);
        editor.apply();
    }
}
