/*
 * Base for BasicWebActivity that owns its Hilt component and starts injection. The constructor
 * registers a BasicWebContextListener, which checks and sets the injected flag and then calls
 * generatedComponent, creating the component manager on first use.
 */
package com.cyrerio.uni.business;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BasicWebActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_BasicWebActivity() { 
    addOnContextAvailableListener(new BasicWebContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so view models can be supplied from the Hilt graph.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Check if already set
    if (componentManager == null) {
      // Double-checked locking: once the volatile field is set, the lock is skipped, and the inner
      // check stops two threads from each creating a manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public boolean injected = false;
}
