/*
 * Builds the create screen's activity component when its context first becomes available. The
 * activity's public injected flag makes repeated callbacks do nothing.
 */
package createnew;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.home.create.Hilt_CreateNewActivity;

/** Marks the create screen injected once its context is available (at most once). */
public final class CreateNewContextListener implements OnContextAvailableListener {
    public final Hilt_CreateNewActivity<?> activity;

    public CreateNewContextListener(Hilt_CreateNewActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            // The flag is set before the call, so later callbacks skip even if generatedComponent
            // throws.
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
