/*
 * Loads app-open ads through the Google Mobile Ads SDK, keeps each loaded ad in a cache keyed by
 * ad unit id, and shows a cached ad on the top activity. Ad unit YOUR_AD_UNIT_ID_2 uses the hot
 * fetching flag and the "open_hot" scene, and every other id uses the cold flag and "open_cold".
 * loadAd must succeed before showAd has anything to show, and a shown ad leaves the cache when it
 * is dismissed or fails to show, so each show needs a fresh load. Load and show outcomes go to
 * every registered AdStateListener and are also sent as "advertising" analytics events.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import analytics.TrackEvent;
import logging.AppLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class AppOpenAdManager {

    /**
     * Shared by all instances: set true once a full-screen ad is on screen, and false again when
     * it is dismissed or fails to show.
     */
    public static boolean isShowing = false;
    public final Context context;
    /**
     * Maps ad unit id to CachedAd; a later successful load for the same id replaces the entry, and
     * dismissal or a show failure removes it.
     */
    public final HashMap adCache = new HashMap();
    /**
     * Registered AdStateListener objects, with no fixed iteration order; as a set, the same
     * listener added twice still gets one call per event.
     */
    public final HashSet listeners = new HashSet();
    /**
     * Written from the load callbacks and read inside loadAd; volatile so a write on one thread is
     * seen by later reads on another.
     */
    public volatile boolean isHotFetching = false;
    public volatile boolean isColdFetching = false;

    /**
     * A null or empty id gives an empty scene; "YOUR_AD_UNIT_ID_2" gives "open_hot", and any other
     * non-empty id, for example "abc", gives "open_cold".
     */
    public static String getAdScene(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return "";
        }
        return TextUtils.equals(adUnitId, "YOUR_AD_UNIT_ID_2") ? "open_hot" : "open_cold";
    }

    /**
     * The Application is kept as the context that loadAd passes to the SDK.
     */
    public AppOpenAdManager(Application app) {
        this.context = app;
    }

    /**
     * Returns early when a fresh ad for the id is already cached or the matching flag shows a load
     * under way. Because all non-hot ids share the cold flag, a load for one of them turns away
     * loads for any other until it finishes. The lock covers only starting the load; the callbacks
     * run later, outside it.
     */
    public final synchronized void loadAd(final String adUnitId) {
        if (isAdAvailable(adUnitId)) {
            AppLogger.log("Ad is already available " + adUnitId, "AppOpenManager");
            return;
        }
        boolean isFetchingAd = adUnitId.equals("YOUR_AD_UNIT_ID_2") ? isHotFetching : isColdFetching;
        if (isFetchingAd) {
            AppLogger.log("isFetchingAd " + adUnitId + " return", "AppOpenManager");
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        try {
            // The load is asynchronous; until one of the callbacks below clears the flag, further
            // calls for the same flag are turned away.
            AppOpenAd.load(this.context, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError error) {
                    // The flag is cleared before listeners are told, so a listener can call loadAd
                    // again to retry at once.
                    if (adUnitId.equals("YOUR_AD_UNIT_ID_2")) {
                        isHotFetching = false;
                    } else {
                        isColdFetching = false;
                    }
                    AppLogger.log(error.getMessage() + " " + adUnitId, "AppOpenManager");
                    // Listeners get the SDK error code through onComplete, the same method a
                    // normal dismissal calls with 0.
                    Iterator i = listeners.iterator();
                    while(i.hasNext()) {
                        ((AdStateListener)i.next()).onComplete(error.getCode());
                    }
                    TrackEvent analyticEvent = new TrackEvent("advertising");
                    analyticEvent.putString("ad_type", "open_ad");
                    analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                    analyticEvent.putString("action", "ad_load_fail");
                    analyticEvent.putString("err_message", error.getMessage());
                    // putInt takes the value before the key, the reverse of putString.
                    analyticEvent.putInt(error.getCode(), "err_code");
                    analyticEvent.putString("ad_unit", adUnitId);
                    analyticEvent.track();
                }

                @Override
                public final void onAdLoaded(AppOpenAd appOpenAd) {
                    if (adUnitId.equals("YOUR_AD_UNIT_ID_2")) {
                        isHotFetching = false;
                    } else {
                        isColdFetching = false;
                    }
                    // The entry records the current time so isAvailable can age it out.
                    adCache.put(adUnitId, new CachedAd(appOpenAd));
                    AppLogger.log(appOpenAd.getAdUnitId() + " Loaded", "AppOpenManager");
                    Iterator i = listeners.iterator();
                    while(i.hasNext()) {
                        ((AdStateListener)i.next()).onAdLoaded();
                    }
                    TrackEvent analyticEvent = new TrackEvent("advertising");
                    analyticEvent.putString("ad_type", "open_ad");
                    analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                    analyticEvent.putString("action", "ad_load_success");
                    analyticEvent.putString("ad_unit", adUnitId);
                    analyticEvent.track();
                }
            });
            // The flag is raised only after load returns without throwing; if load throws, the
            // catch clears it instead.
            AppLogger.log("start load AppOpenAd " + adUnitId, "AppOpenManager");
            if (adUnitId.equals("YOUR_AD_UNIT_ID_2")) {
                isHotFetching = true;
            } else {
                isColdFetching = true;
            }
            TrackEvent analyticEvent = new TrackEvent("advertising");
            analyticEvent.putString("ad_type", "open_ad");
            analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
            analyticEvent.putString("action", "ad_load");
            analyticEvent.putString("ad_unit", adUnitId);
            analyticEvent.track();
        } catch (Throwable e) {
            AppLogger.logError(e, "AppOpenManager");
            if (adUnitId.equals("YOUR_AD_UNIT_ID_2")) {
                isHotFetching = false;
            } else {
                isColdFetching = false;
            }
        }
    }

    /**
     * True while a load for the id's fetching flag (hot for YOUR_AD_UNIT_ID_2, cold for any other
     * id) is under way.
     */
    public final boolean isBusy(String adUnitId) {
        return "YOUR_AD_UNIT_ID_2".equals(adUnitId) ? isHotFetching : isColdFetching;
    }

    /**
     * Clears both fetching flags, so a load whose callback never came no longer turns loads away.
     */
    public final void release() {
        isHotFetching = false;
        isColdFetching = false;
    }

    /**
     * False for an unknown id or an expired entry; an expired entry stays in the cache until it is
     * replaced or removed.
     */
    public final boolean isAdAvailable(String adUnitId) {
        CachedAd cachedAd = (CachedAd)adCache.get(adUnitId);
        return cachedAd != null && cachedAd.isAvailable();
    }

    /**
     * The callback is built first, but when no fresh ad is cached the method returns without
     * showing anything, and no listener is called.
     */
    public final void showAd(String adUnitId) {
        AppLogger.log("start show Ad " + adUnitId, "AppOpenManager");
        FullScreenContentCallback callback = new FullScreenContentCallback() {
            @Override
            public final void onAdDismissedFullScreenContent() {
                TrackEvent analyticEvent = new TrackEvent("advertising");
                analyticEvent.putString("ad_type", "open_ad");
                analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                analyticEvent.putString("action", "ad_dismissed");
                analyticEvent.putString("ad_unit", adUnitId);
                analyticEvent.track();
                // Removing the shown ad makes isAdAvailable false for this id, so the next show
                // needs a new loadAd; listeners receive 0 for a normal close.
                adCache.remove(adUnitId);
                AppOpenAdManager.isShowing = false;
                Iterator i = listeners.iterator();
                while(i.hasNext()) {
                    ((AdStateListener)i.next()).onComplete(0);
                }
            }

            @Override
            public final void onAdFailedToShowFullScreenContent(AdError error) {
                // A failed show also drops the ad and then passes the SDK error code to listeners.
                adCache.remove(adUnitId);
                AppOpenAdManager.isShowing = false;
                Iterator i = listeners.iterator();
                while(i.hasNext()) {
                    ((AdStateListener)i.next()).onComplete(error.getCode());
                }
                TrackEvent analyticEvent = new TrackEvent("advertising");
                analyticEvent.putString("ad_type", "open_ad");
                analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                analyticEvent.putString("action", "ad_show_fail");
                analyticEvent.putString("err_message", error.getMessage());
                analyticEvent.putInt(error.getCode(), "err_code");
                analyticEvent.putString("ad_unit", adUnitId);
                analyticEvent.track();
            }

            @Override
            public final void onAdImpression() {
                super.onAdImpression();
                TrackEvent analyticEvent = new TrackEvent("advertising");
                analyticEvent.putString("ad_type", "open_ad");
                analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                analyticEvent.putString("action", "ad_impr");
                analyticEvent.putString("ad_unit", adUnitId);
                analyticEvent.track();
            }

            @Override
            public final void onAdShowedFullScreenContent() {
                // The static flag is set before listeners run, so they already see an ad on
                // screen.
                AppOpenAdManager.isShowing = true;
                Iterator i = listeners.iterator();
                while(i.hasNext()) {
                    ((AdStateListener)i.next()).onAdShow();
                }
                TrackEvent analyticEvent = new TrackEvent("advertising");
                analyticEvent.putString("ad_type", "open_ad");
                analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                analyticEvent.putString("action", "ad_showed");
                analyticEvent.putString("ad_unit", adUnitId);
                analyticEvent.track();
            }

            @Override
            public final void onAdClicked() {
                super.onAdClicked();
                TrackEvent analyticEvent = new TrackEvent("advertising");
                analyticEvent.putString("ad_type", "open_ad");
                analyticEvent.putString("scene", AppOpenAdManager.getAdScene(adUnitId));
                analyticEvent.putString("action", "ad_clicked");
                analyticEvent.putString("ad_unit", adUnitId);
                analyticEvent.track();
            }
        };
        CachedAd cachedAd = (CachedAd)this.adCache.get(adUnitId);
        // The top activity is taken before the availability check and is the host passed to show.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (cachedAd == null || !cachedAd.isAvailable()) {
            return;
        }
        // The cache holds Object, so both app-open and interstitial ads are shown with the same
        // callback; an entry of any other type shows nothing and calls no listener.
        if (cachedAd.ad instanceof AppOpenAd) {
            AppOpenAd ad = (AppOpenAd)cachedAd.ad;
            AppLogger.log("start show AppOpenAd " + ad.getAdUnitId(), "AppOpenManager");
            ad.setFullScreenContentCallback(callback);
            ad.show(activity);
        } else if (cachedAd.ad instanceof InterstitialAd) {
            InterstitialAd ad = (InterstitialAd)cachedAd.ad;
            AppLogger.log("start show InterstitialAd " + ad.getAdUnitId(), "AppOpenManager");
            ad.setFullScreenContentCallback(callback);
            ad.show(activity);
        }
    }

    /**
     * Pairs an ad with the wall-clock time it was cached, in milliseconds since the epoch.
     */
    public final class CachedAd {

        public final Object ad;
        public final long loadTime;

        public CachedAd (Object ad) {
            this.ad = ad;
            this.loadTime = (new Date()).getTime();
        }

        // A cached ad expires four hours after it was loaded.
        public final boolean isAvailable() {
            // Example: an ad cached at time t is still available at t + 14,399,999 ms and not at t
            // + 14,400,000 ms.
            return this.ad != null && (new Date()).getTime() - this.loadTime < 14400000L;
        }
    }

    /**
     * onComplete receives 0 after a normal dismissal and the SDK error code after a failed load or
     * show; onAdShow fires when the ad goes full screen.
     */
    public interface AdStateListener {
        void onAdLoaded ();
        void onAdShow ();
        void onComplete (int i);
    }
}
