package creator.academy;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.creator.academy.Hilt_AcademyHistoryActivity;

/**
 * Injects the activity once, when its context becomes available: the activity component is built
 * here (the activity has no members of its own to inject).
 */
public final class AcademyHistoryContextListener implements OnContextAvailableListener {
    public final Hilt_AcademyHistoryActivity<?> activity;

    public AcademyHistoryContextListener(Hilt_AcademyHistoryActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Set first: later calls skip, even after a failed injection.
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
