/*
 * Decides, each time the app returns to the foreground, whether to open FullScreenAdDialog for the
 * hot open ad. A background event arms the pending flag and the next foreground event consumes it,
 * so a foreground event with no background before it does nothing. Each armed foreground event
 * logs a "trigger" tech event, then either opens the dialog or logs one "trigger_fail" event
 * naming the first check that failed.
 */
package app.ads;

import android.app.Activity;

import com.valdator.app.component.explorer.media.MediaExplorerActivity;
import com.cyrerio.AppLifecycleHelper;
import com.cyrerio.UnityLauncher;
import com.cyrerio.uni.business.login.LoginModel;

import analytics.TrackEvent;
import launcher.FragmentLauncher;

public final class HotOpenAdTrigger implements AppLifecycleHelper.LifecycleListener {
    /**
     * Set by onBackground and cleared at the start of the next onForeground whatever the outcome,
     * so after a failed check the dialog waits for another background and foreground cycle.
     */
    public boolean pending;
    public final HotOpenAdManager manager;


    @Override
    public final void onBackground() {
        pending = true;
    }

    @Override
    public final void onForeground(Activity activity) {
        if (pending) {
            pending = false;
            TrackEvent trackEvent1 = new TrackEvent("tech");
            trackEvent1.setPageName("hot_open_ad");
            trackEvent1.setPageElement("trigger");
            trackEvent1.track();
            if (activity == null) {
                TrackEvent trackEvent2 = new TrackEvent("tech");
                trackEvent2.setPageName("hot_open_ad");
                trackEvent2.setPageElement("trigger_fail");
                trackEvent2.putString("reason", "activity is null");
                trackEvent2.track();
            } else {
                // Checks run in order: game scene launched or media explorer on top, then no
                // available hot ad, then the manager's shouldShow, then login, and only the first
                // failure is reported. For example, a logged-out user with no ad ready reports "ad
                // not ready".
                boolean startFromGame = UnityLauncher.sceneLaunched;
                if (startFromGame || activity instanceof MediaExplorerActivity) {
                    TrackEvent trackEvent3 = new TrackEvent("tech");
                    trackEvent3.setPageName("hot_open_ad");
                    trackEvent3.setPageElement("trigger_fail");
                    trackEvent3.putString("reason", "black activity");
                    trackEvent3.track();
                } else if (!this.manager.getLoader().isAdAvailable("YOUR_AD_UNIT_ID_2")) {
                    TrackEvent trackEvent4 = new TrackEvent("tech");
                    trackEvent4.setPageName("hot_open_ad");
                    trackEvent4.setPageElement("trigger_fail");
                    trackEvent4.putString("reason", "ad not ready");
                    trackEvent4.track();
                } else if (!this.manager.shouldShow()) {
                    TrackEvent trackEvent5 = new TrackEvent("tech");
                    trackEvent5.setPageName("hot_open_ad");
                    trackEvent5.setPageElement("trigger_fail");
                    trackEvent5.putString("reason", "time not valid");
                    trackEvent5.track();
                } else if (!LoginModel.isLoggedIn()) {
                    TrackEvent trackEvent6 = new TrackEvent("tech");
                    trackEvent6.setPageName("hot_open_ad");
                    trackEvent6.setPageElement("trigger_fail");
                    trackEvent6.putString("reason", "not login");
                    trackEvent6.track();
                } else {
                    // All checks passed; the dialog itself waits and checks availability again
                    // before showing.
                    FragmentLauncher.show(activity, new FullScreenAdDialog());
                }
            }
        }
    }

    public HotOpenAdTrigger(HotOpenAdManager hotOpenAdManager) {
        this.manager = hotOpenAdManager;
        this.pending = false;
    }
}
