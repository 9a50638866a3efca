package app.bud.util;

import android.app.Application;

import app.errors.ThrowableTracker;

import com.tencent.mmkv.MMKV;
import com.cyrerio.UniApp;

public final class KvUtil {
    public static MMKV kv;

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

    public static void putBoolean2(String str, boolean z) {
        initKv();
        kv.edit().putBoolean(str, z).apply();
    }

    public static boolean getBoolean(String str, boolean z) {
        initKv();
        return kv.getBoolean(str, z);
    }

    public static void putInt2(int i, String str) {
        initKv();
        kv.edit().putInt(str, i).apply();
    }

    public static int getInt(String str, int i) {
        initKv();
        return kv.getInt(str, i);
    }

    public static void putString2(String str, String str2) {
        initKv();
        kv.edit().putString(str, str2).apply();
    }

    public static String getString(String str, String str2) {
        initKv();
        return kv.getString(str, str2);
    }
}
