/*
 * Base for LoginCancelCheckActivity that holds its Hilt component and starts injection. The
 * constructor registers a LoginCancelCheckContextListener, which runs once by way of the injected
 * flag and obtains the component through generatedComponent, built lazily below.
 */
package com.cyrerio.uni.business;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LoginCancelCheckActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_LoginCancelCheckActivity() { 
    addOnContextAvailableListener(new LoginCancelCheckContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so view models can come from the Hilt graph.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Check if already set
    if (componentManager == null) {
      // The volatile read avoids locking after the first call; the repeated null check inside
      // prevents a second manager from a racing thread.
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
