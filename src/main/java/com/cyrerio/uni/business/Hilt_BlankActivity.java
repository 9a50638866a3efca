/*
 * Base for BlankActivity that holds its Hilt component and starts injection. Its constructor
 * registers a BlankContextListener; that listener uses the injected flag to run once and calls
 * generatedComponent, which creates the manager lazily.
 */
package com.cyrerio.uni.business;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BlankActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_BlankActivity() { 
    addOnContextAvailableListener(new BlankContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is wrapped so Hilt-provided view models can be created.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Check if already set
    if (componentManager == null) {
      // The lock is taken only while the field is still null; the second null check keeps a single
      // manager per activity.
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
