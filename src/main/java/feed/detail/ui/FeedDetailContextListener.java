package feed.detail.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.feed.detail.Hilt_FeedDetailActivity;

/**
 * Injects the activity once, when its context becomes available: the activity component is built
 * here (the activity has no members of its own to inject).
 */
public final class FeedDetailContextListener implements OnContextAvailableListener {
    public final Hilt_FeedDetailActivity<?> activity;

    public FeedDetailContextListener(Hilt_FeedDetailActivity<?> activity) {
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
