/*
 * Abstract activity base that plugs its subclass into Hilt. It registers a context listener at
 * construction, creates one component manager lazily under a lock, and substitutes a Hilt-aware
 * view-model factory.
 */
package com.cyrerio.uni.business.reward;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import reward.withdraw.RewardManageAccountContextListener;

public abstract class Hilt_RewardManageAccountActivity<VB extends ViewBinding>
    extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  /**
   * Read without the lock on the fast path, so it must be volatile for the double-checked pattern
   * below to publish the manager correctly.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RewardManageAccountActivity() {
    addOnContextAvailableListener(new RewardManageAccountContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Only the first caller, or callers racing with it, enter the lock. Every later call returns
    // straight from the cached manager.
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
    // The superclass factory is kept as a delegate rather than replaced.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
