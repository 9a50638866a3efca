/*
 * Generic base for MainActivity, passing its view binding type VB through to BaseCompatActivity
 * while owning the Hilt component. The constructor registers a MainContextListener, which uses the
 * injected flag to run once and calls generatedComponent, creating the manager on first use.
 */
package com.cyrerio.uni.business;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseCompatActivity;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MainActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_MainActivity() { 
    addOnContextAvailableListener(new MainContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is wrapped so view models can be supplied by Hilt.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Check if already set
    if (componentManager == null) {
      // Double-checked locking on a per-instance lock; the inner check ensures only one manager is
      // created even when two threads arrive together.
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
