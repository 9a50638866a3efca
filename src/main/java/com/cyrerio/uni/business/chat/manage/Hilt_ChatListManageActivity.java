/*
 * Abstract base activity that connects a chat list management screen to dependency injection. The
 * constructor registers a ChatListManageContextListener, view models are created through the
 * injection-aware factory, and the activity component is built on first request. The component
 * manager field is shared state that is created at most once, under a lock.
 */
package com.cyrerio.uni.business.chat.manage;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.chat.ChatListManageContextListener;

import com.cyrerio.compat.BaseCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ChatListManageActivity<VB extends ViewBinding> extends BaseCompatActivity<VB>
    implements GeneratedComponentManager {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager that another
   * thread has already published.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ChatListManageActivity() {
    super();
    _init_initHiltInternal();
  }

  private void _init_initHiltInternal() {
    super.addOnContextAvailableListener(
            new ChatListManageContextListener(this));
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
