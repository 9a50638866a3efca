package floating;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.cyrerio.uni.business.party.floatwindow.FloatingMagnetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the one floating view of the party SDK (the small party window) and carries it from
 * screen to screen: each resumed activity gets the view in its content frame, except the
 * activities listed under the current tag (the party room itself).
 */
public final class PartyMessageExtractor implements Application.ActivityLifecycleCallbacks {
    private static volatile PartyMessageExtractor instance;

    /** The tag of the window now shown ("float_party"), or null when none is. */
    public String currentTag;
    public FloatingMagnetView floatView;
    /** The content frame the view sits in now; null until an activity has been resumed. */
    public ViewGroup container;
    /** For each tag, the activities (class names) on which the window is not shown. */
    public final HashMap<String, ArrayList<String>> tagActivities = new HashMap<>();

    public static PartyMessageExtractor getInstance() {
        if (instance == null) {
            synchronized (PartyMessageExtractor.class) {
                if (instance == null) {
                    instance = new PartyMessageExtractor();
                    Utils.getApp().registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        container = content;
        ArrayList<String> excluded = currentTag == null ? null : tagActivities.get(currentTag);
        if (floatView != null && content != null
                && (excluded == null || !excluded.contains(activity.getClass().getName()))) {
            // shown while a tag is current; dismiss() clears the tag
            floatView.setVisibility(currentTag != null ? View.VISIBLE : View.GONE);
            content.addView(floatView);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (floatView != null && floatView.getParent() != null && floatView.getParent() == container) {
            container.removeView(floatView);
        }
        container = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
