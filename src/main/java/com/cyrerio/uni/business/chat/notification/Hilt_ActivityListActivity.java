/*
 * Abstract activity base that hooks an activity list screen into dependency injection.
 * Construction adds an ActivityListContextListener that runs once a context is available.
 * getDefaultViewModelProviderFactory wraps the superclass factory through Hilt's
 * DefaultViewModelFactories. generatedComponent creates the ActivityComponentManager on its first
 * call and reuses it afterwards.
 */
package com.cyrerio.uni.business.chat.notification;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import ui.messages.ActivityListContextListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ActivityListActivity<VB extends ViewBinding> extends BaseCompatActivity<VB>
    implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ActivityListActivity() {
    super();
    _init_initHiltInternal();
  }

  private void _init_initHiltInternal() {
    super.addOnContextAvailableListener(
            new ActivityListContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from each creating a manager.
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
