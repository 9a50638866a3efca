/*
 * Abstract activity base joining its subclass to Hilt. The constructor registers a context
 * listener, generatedComponent builds one component manager on first use and caches it, and the
 * view-model factory is wrapped.
 */
package com.cyrerio.uni.business.timeline;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.timeline.ui.UserTimelineContextListener;

public abstract class Hilt_UserTimelineActivity<VB extends ViewBinding>
    extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_UserTimelineActivity() {
    addOnContextAvailableListener(new UserTimelineContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: cheap unlocked read on later calls, a locked recheck against racing
    // creators, and a volatile field so the manager is safely published.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models Hilt does not handle still come from the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
