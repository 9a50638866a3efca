/*
 * Abstract base activity for the FenraVo screen, generic over its ViewBinding, that joins it to
 * the injection graph. The constructor adds a FenraVoInjector as a context-available listener, and
 * getDefaultViewModelProviderFactory hands back Hilt's wrapper around the superclass factory.
 * generatedComponent returns the component of a lazily made ActivityComponentManager.
 */
package com.cyrerio.uni.business.competition;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.fenravo.FenraVoInjector;

public abstract class Hilt_FenraVoActivity<VB extends ViewBinding> extends BaseCompatActivity<VB>
    implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Lock object that guards the one-time creation of componentManager; it is final so every thread
   * synchronizes on the same instance.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FenraVoActivity() {
    super();
    _init_initHiltInternal();
  }

  private void _init_initHiltInternal() {
    super.addOnContextAvailableListener(
            new FenraVoInjector(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
