package app.inject;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Holds only the app-wide component; other components in this package also keep this reference.
 */
public final class ComponentHolder implements ActivityRetainedComponentBuilder
{
    public final AppComponent singleton;

    public ComponentHolder(AppComponent singleton)
    {
        this.singleton = singleton;
    }

    /**
     * The retained component takes nothing from the saved state, so the holder is not kept.
     */
    @Override
    public ComponentHolder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder)
    {
        return this;
    }

    /**
     * A new retained component over the app-wide one, for one activity's retained scope.
     */
    @Override
    public SingletonComponentImpl build()
    {
        return new SingletonComponentImpl(singleton);
    }
}
