/*
 * Eager singleton over the private "app_config" preferences, fetched from the application context
 * on every call. putBoolean uses apply, so an immediate getBoolean already sees the new value
 * while the disk write finishes in the background.
 */
package common.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarara.MyApplication;

public class SpUtils {

    private static final SpUtils instance = new SpUtils();

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
