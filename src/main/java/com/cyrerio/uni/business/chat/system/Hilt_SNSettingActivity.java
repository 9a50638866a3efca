/*
 * Abstract, non-generic base activity on BaseActivity that sets up injection for this screen. It
 * registers an SNSettingContextListener from the constructor, routes view model creation through
 * Hilt's activity factory, and lazily creates one ActivityComponentManager per instance.
 */
package com.cyrerio.uni.business.chat.system;

import androidx.lifecycle.ViewModelProvider;

import chatnotification.SNSettingContextListener;

import com.cyrerio.compat.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SNSettingActivity extends BaseActivity
    implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SNSettingActivity() {
    super();
    _init_initHiltInternal();
  }

  private void _init_initHiltInternal() {
    super.addOnContextAvailableListener(
            new SNSettingContextListener(this));
  }

  /**
   * Final, so subclasses cannot swap the factory; the superclass factory is passed in as the
   * delegate that the Hilt factory wraps.
   */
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
