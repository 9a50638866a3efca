/*
 * Builder for an activity-level component. activity(...) stores the activity in a mutable field
 * and returns the same builder so calls can be chained. build() then creates a
 * RetainedComponentImpl from the two graph references given at construction.
 */
package app.inject;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityBuilder implements ActivityComponentBuilder {
    public final AppComponent singleton;
    public final SingletonComponentImpl singletonImpl;
    public Activity activity;

    /**
     * Both references are kept as given, and each component built receives the very same pair.
     */
    public ActivityBuilder(AppComponent singleton, SingletonComponentImpl singletonImpl) {
        this.singleton = singleton;
        this.singletonImpl = singletonImpl;
    }

    @Override
    public ActivityBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * The activity component for the activity set above, over the same singleton graph.
     */
    @Override
    public RetainedComponentImpl build() {
        return new RetainedComponentImpl(singleton, singletonImpl);
    }
}
