package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Asks the manager for a hot-open ad when the app comes to the foreground. Going to the
 * background does nothing.
 */
public final class AppLifecycleObserver implements com.blankj.utilcode.util.Utils.OnAppStatusChangedListener {
    public final HotOpenAdManager appOpenManager;

    @Override
    public final void onBackground(@NonNull Activity activity) {
    }

    @Override
    public final void onForeground(@NonNull Activity activity) {
        this.appOpenManager.showIfEligible();
    }

    public AppLifecycleObserver(HotOpenAdManager hotOpenAdManager) {
        this.appOpenManager = hotOpenAdManager;
    }
}
