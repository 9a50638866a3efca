/*
 * Base for SplashActivity that owns its Hilt component and starts injection. The constructor
 * registers a SplashContextListener, which checks and sets the injected flag and requests the
 * component through generatedComponent, built lazily.
 */
package com.cyrerio.uni.business;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SplashActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_SplashActivity() { 
    addOnContextAvailableListener(new SplashContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so view models can be created from the Hilt graph.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Check if already set
    if (componentManager == null) {
      // Locking happens only until the field is set; the second null check stops a racing thread
      // from replacing the manager.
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
