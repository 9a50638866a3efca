/*
 * Abstract activity base that integrates its subclass with Hilt. It adds a context listener in the
 * constructor, lazily builds one component manager for this activity, and wraps the default
 * view-model factory.
 */
package com.cyrerio.uni.business.search;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import search.SearchContextListener;

public abstract class Hilt_SearchActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SearchActivity() {
    addOnContextAvailableListener(new SearchContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer test skips synchronization once the manager exists, and
    // the inner test stops concurrent callers from creating a second one.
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
    // View models not handled by Hilt still come from the superclass factory passed here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
