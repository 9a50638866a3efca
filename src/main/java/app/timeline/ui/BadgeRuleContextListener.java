/*
 * Injects a Hilt_BadgeRuleActivity's members once, when its context becomes available, by casting
 * the activity's generated component to BadgeRuleEntryPoint.
 */
package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_BadgeRuleActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BadgeRuleContextListener implements OnContextAvailableListener {

    public final Hilt_BadgeRuleActivity activity;

    public BadgeRuleContextListener(Hilt_BadgeRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context base) {
        // The flag lives on the activity and is set before injecting, so later context callbacks
        // skip injection.
        if (!activity.injected) {
            activity.injected = true;

            ((BadgeRuleEntryPoint) activity.generatedComponent()).inject();
        }
    }

}
