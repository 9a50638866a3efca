/*
 * Abstract activity base wiring its subclass to Hilt. A context listener is added when the object
 * is built, a single component manager is created on first request, and the view-model factory is
 * wrapped for Hilt.
 */
package com.cyrerio.uni.business.reward;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import reward.withdraw.RewardWithdrawContextListener;

public abstract class Hilt_RewardWithdrawActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RewardWithdrawActivity() {
    addOnContextAvailableListener(new RewardWithdrawContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Unlocked test for speed after initialisation. The synchronized retest ensures exactly one
    // manager even if several threads arrive at once.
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
    // The default factory stays in place as the fallback for view models Hilt does not supply.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
