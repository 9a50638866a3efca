package app.explore;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cyrerio.uni.business.home.Hilt_GameDetailActivity;

/** Marks the world detail activity injected once its context is available (at most once). */
public final class GameDetailContextListener implements OnContextAvailableListener {
    public final Hilt_GameDetailActivity<?> activity;

    public GameDetailContextListener(Hilt_GameDetailActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent();
        }
    }
}
