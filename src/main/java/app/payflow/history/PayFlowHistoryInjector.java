/*
 * Performs one-time injection of the held Hilt_PayFlowHistoryActivity when its context becomes
 * available, through PayFlowHistoryEntryPoint.
 */
package app.payflow.history;

import android.content.Context;

import com.cyrerio.uni.business.pay.history.Hilt_PayFlowHistoryActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PayFlowHistoryInjector implements OnContextAvailableListener {
    public final Hilt_PayFlowHistoryActivity activity;

    public PayFlowHistoryInjector(Hilt_PayFlowHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_PayFlowHistoryActivity hiltActivity = activity;
        // The activity's injected flag is flipped before injecting, so repeated callbacks skip the
        // call entirely.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((PayFlowHistoryEntryPoint) hiltActivity.generatedComponent()).injectPayFlowHistoryActivity();
        }
    }
}
