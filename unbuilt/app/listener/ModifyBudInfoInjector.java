package app.listener;

import android.content.Context;

import com.cyrerio.uni.business.modify.Hilt_ModifyBudInfoActivity;

import contextaware.ContextAttachListener;

/**
 * Injects the activity once when a context attaches; the context is unused.
 */
public final class ModifyBudInfoInjector implements ContextAttachListener {
    public final Hilt_ModifyBudInfoActivity activity;

    public ModifyBudInfoInjector(Hilt_ModifyBudInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void inject(Context context) {
        Hilt_ModifyBudInfoActivity hiltActivity = activity;
        // Set first: later calls skip, even after a failed injection.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((ModifyBudInfoEntryPoint) hiltActivity.generatedComponent()).injectModifyBudInfoActivity();
        }
    }
}
