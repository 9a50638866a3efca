/*
 * Abstract activity base that connects the system notification screen to dependency injection. The
 * constructor adds a SystemNotificationContextListener, view models come from a factory that
 * Hilt's DefaultViewModelFactories builds around the default one, and the component is made on
 * demand.
 */
package com.cyrerio.uni.business.chat.system;

import androidx.lifecycle.ViewModelProvider;

import chatnotification.SystemNotificationContextListener;

import com.cyrerio.compat.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SystemNotificationActivity extends BaseActivity
    implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SystemNotificationActivity() {
    super();
    _init_initHiltInternal();
  }

  private void _init_initHiltInternal() {
    super.addOnContextAvailableListener(
            new SystemNotificationContextListener(this));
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
    // After the first call the manager is non-null, so later calls return its component without
    // taking the lock.
    return componentManager.generatedComponent();
  }
}
