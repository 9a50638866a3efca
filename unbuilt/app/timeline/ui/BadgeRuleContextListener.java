package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_BadgeRuleActivity;

import contextaware.ContextAttachListener;

public final class BadgeRuleContextListener implements ContextAttachListener {

    public final Hilt_BadgeRuleActivity activity;

    public BadgeRuleContextListener(Hilt_BadgeRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void injectActivity(Context base) {
        // Setting the flag first means any later attach callback skips injection for this
        // activity.
        if (!activity.injected) {
            activity.injected = true;

            ((BadgeRuleEntryPoint) activity.generatedComponent()).inject();
        }
    }

}
