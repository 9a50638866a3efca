/*
 * Abstract activity base attaching its subclass to Hilt. The constructor registers a context
 * listener, generatedComponent creates one component manager on first use, and the view-model
 * factory is wrapped to support Hilt.
 */
package com.cyrerio.uni.business.search;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import search.SearchFriendContextListener;

public abstract class Hilt_SearchFriendActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SearchFriendActivity() {
    addOnContextAvailableListener(new SearchFriendContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Checked outside the lock for speed and again inside it for correctness. The volatile field
    // makes a manager created by one thread visible to the others.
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
    // The superclass factory is given to Hilt as the delegate for ordinary view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
