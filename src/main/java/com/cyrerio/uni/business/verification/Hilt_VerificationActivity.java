/*
 * Activity base on BaseActivity that wires in Dagger Hilt. A VerificationContextListener
 * registered in the constructor runs once the context is available. generatedComponent lazily
 * creates a single ActivityComponentManager under a lock, and view models are built through Hilt's
 * activity factory wrapping the default factory.
 */
package com.cyrerio.uni.business.verification;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import apply.VerificationContextListener;

public abstract class Hilt_VerificationActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_VerificationActivity() {
    this.addOnContextAvailableListener(new VerificationContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field plus the second null check under the lock ensure that only one manager is
    // created and that other threads see it fully built.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
