/*
 * Shows a full-screen dialog that cannot be cancelled, waits 1.5 seconds, then shows the hot open
 * ad through HotOpenAdManager's loader if one is available, and closes itself. When the ad is
 * shown, the dialog is dismissed 500 ms later; otherwise it is dismissed at once. Both delayed
 * tasks sit on one Handler and are dropped when the view is destroyed.
 */
package app.ads;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyrerio.uni.R;

import logging.AppLogger;
import app.ui6.BaseDialogFragment;
public class FullScreenAdDialog extends BaseDialogFragment {

    /**
     * Bound to the looper of the thread that creates the dialog; holding both delayed tasks lets
     * onDestroyView clear them in one call.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ad_fullscreen, container, false);
    }

    @Override
    public void onViewCreated (@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.log("on dialog show", "fullscreen");
        // Back presses and outside taps cannot close it, so only the delayed tasks below dismiss
        // it.
        setCancelable(false);
        // After a short delay, show the hot open ad if one is ready, then close the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run () {
                // With no activity attached, the ad is skipped and the dialog goes straight to
                // dismissal.
                if (getActivity() != null) {
                    HotOpenAdManager adManager = HotOpenAdManager.Holder.INSTANCE.getINSTANCE();
                    if (adManager.getLoader().isAdAvailable("YOUR_AD_UNIT_ID_2")) {
                        HotOpenAdManager.Holder.INSTANCE.getINSTANCE().getLoader().showAd("YOUR_AD_UNIT_ID_2");
                        handler.postDelayed (new Runnable() {
                            @Override
                            public final void run () {
                                try {
                                    // Any exception from dismissing here is ignored.
                                    dismissAllowingStateLoss();
                                }
                                catch (Exception e) {
                                }
                            }
                        }, 500L);
                        return;
                    }
                }
                // Reached when there is no activity or no available hot ad.
                dismissAllowingStateLoss();
            }
        }, 1500L);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Removes both pending tasks, so neither runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
