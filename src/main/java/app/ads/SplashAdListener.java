/*
 * Records when an open ad is shown and, after a failed load or show, pushes the manager's next
 * allowed time forward.
 */
package app.ads;

import com.tencent.mmkv.MMKV;

import app.core.NtpClock;

public final class SplashAdListener implements AppOpenAdManager.AdStateListener {

    public final HotOpenAdManager appOpenManager;

    public SplashAdListener (HotOpenAdManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void onAdLoaded () {
    }

    @Override
    public final void onAdShow () {
        // Stores the NtpClock reading in seconds under "splash_ad_rate_time" in the default MMKV
        // store.
        MMKV.defaultMMKV().putLong("splash_ad_rate_time", NtpClock.INSTANCE.getCurrentSeconds());
    }

    @Override
    public final void onComplete (int errCode) {
        // A non-zero code is an error: move the next allowed time two minutes ahead.
        if (errCode != 0) {
            // Uses the device clock in milliseconds, not the NtpClock seconds used in onAdShow;
            // for example, now = 1,000,000 gives 1,120,000.
            long delayMillis = System.currentTimeMillis() + 120000L;
            this.appOpenManager.setNextAllowedTimeMs(delayMillis);
        }
    }
}
