package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_UserTimelineActivity;

import contextaware.ContextAttachListener;

public final class UserTimelineContextListener implements ContextAttachListener {

    public final Hilt_UserTimelineActivity activity;

    public UserTimelineContextListener(Hilt_UserTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void injectActivity(Context base) {
        // The flag is set before injecting, so repeated or reentrant calls never inject this
        // activity twice.
        if (!activity.injected) {
            activity.injected = true;

            ((UserTimelineEntryPoint) activity.generatedComponent()).inject();
        }
    }
}
