/*
 * Abstract activity base that connects its subclass to Hilt. It adds a context listener in the
 * constructor, lazily builds a single component manager for this activity, and wraps the
 * view-model factory.
 */
package com.cyrerio.uni.business.reward;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import reward.withdraw.RewardAddAccountContextListener;

public abstract class Hilt_RewardAddAccountActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Registered during construction, so the listener is already in place when the activity's
   * context becomes available.
   */
  public Hilt_RewardAddAccountActivity() {
    addOnContextAvailableListener(new RewardAddAccountContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The first test avoids locking once the manager exists. The second, under the lock, prevents
    // two threads from each constructing one.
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
    // The default factory is handed in as the delegate for view models outside Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
