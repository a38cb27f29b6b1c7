package cn.obretro.yaoji.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file wrapper. A missing string reads as "" and a missing int as -1.
 */
public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Removes every key at once (logout); commit so it is on disk before the app restarts.
     */
    public void clear() {
        sp.edit().clear().commit();
    }
}
