/*
 * Abstract activity base joining its subclass to Hilt. A listener is registered on construction, a
 * single component manager is created on demand, and the default view-model factory is wrapped.
 */
package com.cyrerio.uni.business.reward;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import reward.withdraw.RewardCenterContextListener;

public abstract class Hilt_RewardCenterActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  /**
   * Volatile so a thread reading it outside the lock sees a fully built manager once another
   * thread has set it.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_RewardCenterActivity() {
    addOnContextAvailableListener(new RewardCenterContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Checked again inside the lock, because another thread may have created the manager while
    // this one waited.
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
    // The superclass factory remains the fallback for non-Hilt view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
