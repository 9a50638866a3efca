package app.inject;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-retained component type, the one ComponentHolder builds. Hilt's managers reach it
 * through their entry points: ActivityComponentManager asks it for an activity component builder,
 * ActivityRetainedComponentManager for the retained lifecycle.
 */
public abstract class SingletonComponent implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

  public abstract ActivityBuilder createActivityBuilder();

  public abstract ActivityRetainedLifecycle getRetainedBuilder();

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return createActivityBuilder();
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return getRetainedBuilder();
  }
}
