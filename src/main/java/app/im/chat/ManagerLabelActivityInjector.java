/*
 * Injects the label management activity once its context is available, through LabelInjectable's
 * injectLabels on the activity's component.
 */
package app.im.chat;

import android.content.Context;

import com.cyrerio.uni.business.chat.Hilt_ManagerLabelActivity;
import com.cyrerio.uni.business.chat.ManagerLabelActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ManagerLabelActivityInjector implements OnContextAvailableListener {
    public final Hilt_ManagerLabelActivity activity;

    public ManagerLabelActivityInjector(Hilt_ManagerLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Set before injecting, so a second context callback is a no-op.
        if (!activity.injected) {
            activity.injected = true;

            // Throws ClassCastException unless the activity is a ManagerLabelActivity.
            ManagerLabelActivity injectable = (ManagerLabelActivity) activity;
            ((LabelInjectable) activity.generatedComponent()).injectLabels();
        }
    }
}
