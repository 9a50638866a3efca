/*
 * On the context-available callback, casts the held Hilt_ModifyBudInfoActivity's component to
 * ModifyBudInfoEntryPoint and injects once.
 */
package app.listener;

import android.content.Context;

import com.cyrerio.uni.business.modify.Hilt_ModifyBudInfoActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ModifyBudInfoInjector implements OnContextAvailableListener {
    public final Hilt_ModifyBudInfoActivity activity;

    public ModifyBudInfoInjector(Hilt_ModifyBudInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ModifyBudInfoActivity hiltActivity = activity;
        // The flag is read and set on the activity, so a second callback for the same activity
        // does nothing.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((ModifyBudInfoEntryPoint) hiltActivity.generatedComponent()).injectModifyBudInfoActivity();
        }
    }
}
