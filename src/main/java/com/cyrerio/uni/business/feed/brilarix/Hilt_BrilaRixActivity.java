/*
 * Abstract base that hooks a view-binding activity into Hilt: a context listener is registered at
 * construction, the activity component manager is built on demand, and ViewModels use Hilt's
 * factory.
 */
package com.cyrerio.uni.business.feed.brilarix;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import brilarix.BrilaRixContextListener;

import com.cyrerio.compat.BaseCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BrilaRixActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager {
  /**
   * Volatile so threads on the unlocked fast path see a fully built manager; null until first
   * requested.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public Hilt_BrilaRixActivity() {
    this.addOnContextAvailableListener(new BrilaRixContextListener(this));
  }

  // The component manager is created lazily with double-checked locking.
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, since another thread may have set the manager after the
        // outer check.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;
}
