package app.timeline.ui;

import android.content.Context;

import com.cyrerio.uni.business.timeline.Hilt_MyDraftsActivity;

import contextaware.ContextAttachListener;

public final class MyDraftsContextListener implements ContextAttachListener {

    public final Hilt_MyDraftsActivity activity;

    public MyDraftsContextListener(Hilt_MyDraftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void injectActivity(Context base) {
        // Setting the flag first means any later attach callback skips injection for this
        // activity.
        if (!activity.injected) {
            activity.injected = true;

            ((MyDraftsEntryPoint) activity.generatedComponent()).inject();
        }
    }
}
