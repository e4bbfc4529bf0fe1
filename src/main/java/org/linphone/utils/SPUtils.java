package org.linphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.linphone.beans.HomeMenuBean2;

/**
 * Small values kept in the app's preferences, and the cached home menu.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves an Integer or a Boolean under the key; anything else as its text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Long, Float and other types are saved as text, so they must be read back with a String
        // default.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // apply writes in the background, but the value is readable at once within this process.
        editor.apply();
    }

    /**
     * Reads the value under the key, of the type of the default, which is returned when there is
     * none.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Any other default must be a String or null, or the cast throws ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }

    public static void putMenuList(Context context, String key, HomeMenuBean2 bean) {
        sp(context).edit().putString(key, new Gson().toJson(bean)).apply();
    }

    /**
     * The home menu cached under the key, or null when none is.
     */
    public static HomeMenuBean2 getMenusList(Context context, String key) {
        String json = sp(context).getString(key, null);
        // Saved as JSON text by putMenuList and read back into the same class.
        return json == null ? null : new Gson().fromJson(json, HomeMenuBean2.class);
    }

    /**
     * Forgets the cached home menu (on logout, as it is the user's).
     */
    public static void clearHomeMenu(Context context) {
        // Removes only the "home_menu" key; menus saved under other keys stay.
        sp(context).edit().remove("home_menu").apply();
    }
}
