/*
 * Abstract activity base tying its subclass into Hilt. It adds a context listener in its
 * constructor, creates one component manager on the first call and reuses it, and wraps the
 * default view-model factory.
 */
package com.cyrerio.uni.business.timeline;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.timeline.ui.FriendListContextListener;

public abstract class Hilt_FriendListActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FriendListActivity() {
    addOnContextAvailableListener(new FriendListContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the lock is taken only while the manager is still null, and the recheck
    // inside prevents a duplicate when threads race.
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
    // The superclass factory is kept as a delegate for view models outside Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
