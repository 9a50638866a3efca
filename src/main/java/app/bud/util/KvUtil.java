/*
 * Wraps one MMKV store, opened by id on first use, behind static getters and setters for boolean,
 * int and string values; every accessor calls initKv first, so callers need no setup order.
 */
package app.bud.util;

import android.app.Application;

import app.errors.ThrowableTracker;

import com.tencent.mmkv.MMKV;
import com.cyrerio.UniApp;

public final class KvUtil {
    public static MMKV kv;

    /**
     * Opens the store lazily; if opening throws, MMKV is initialized with the application and the
     * open is retried, and the first failure is sent to ThrowableTracker.
     */
    public static void initKv() {
        if (kv == null) {
            Application application = UniApp.application;
            if (kv == null) {
                try {
                    kv = MMKV.mmkvWithID("uni_app_default_kv");
                } catch (Exception e) {
                    MMKV.initialize(application);
                    kv = MMKV.mmkvWithID("uni_app_default_kv");
                    ThrowableTracker.INSTANCE.track("", "SPUtil initSP fail", e);
                }
            }
        }
    }

    public static void putBoolean2(String key, boolean value) {
        initKv();
        // MMKV implements SharedPreferences, so edit and apply work as they do with that
        // interface.
        kv.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        initKv();
        return kv.getBoolean(key, defaultValue);
    }

    public static void putInt2(int value, String key) {
        initKv();
        kv.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        initKv();
        return kv.getInt(key, defaultValue);
    }

    public static void putString2(String key, String value) {
        initKv();
        kv.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        initKv();
        return kv.getString(key, defaultValue);
    }
}
