/*
 * Abstract activity base hooking its subclass into Hilt. The constructor adds a context listener,
 * generatedComponent builds one component manager on first call and reuses it, and the view-model
 * factory is wrapped.
 */
package com.cyrerio.uni.business.reward;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import reward.withdraw.RewardHistoryContextListener;

public abstract class Hilt_RewardHistoryActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RewardHistoryActivity() {
    addOnContextAvailableListener(new RewardHistoryContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Without the inner recheck, two threads passing this test together would each create a
    // manager. Without volatile, a reader could see a partly built one.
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
    // The default factory is passed through so Hilt can delegate view models it does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
