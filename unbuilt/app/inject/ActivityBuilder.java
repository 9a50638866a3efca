package app.inject;

import android.app.Activity;

/**
 * Holds the app-wide component pair for one activity; the activity is set after construction and
 * may be null until then.
 */
public final class ActivityBuilder {
    public final AppComponent singleton;
    public final SingletonComponentImpl singletonImpl;
    public Activity activity;

    public ActivityBuilder(AppComponent singleton, SingletonComponentImpl singletonImpl) {
        this.singleton = singleton;
        this.singletonImpl = singletonImpl;
    }
}
