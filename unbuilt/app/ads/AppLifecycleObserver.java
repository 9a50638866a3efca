package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Calls the manager's onForeground from d. e does nothing.
 */
public final class AppLifecycleObserver extends com.blankj.utilcode.util.k_2.a_2 {
    public final HotOpenAdManager appOpenManager;

    @Override
    public final void e() {
    }

    @Override
    public final void d(@NonNull Activity activity) {
        this.appOpenManager.onForeground();
    }

    public AppLifecycleObserver(HotOpenAdManager hotOpenAdManager) {
        super();
        this.appOpenManager = hotOpenAdManager;
    }
}
