/*
 * Abstract activity base that ties its subclass to Hilt. It registers a context listener when
 * constructed, lazily creates one component manager, and wraps the default view-model factory.
 */
package com.cyrerio.uni.business.pay.store;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.store.UniStoreContextListener;

public abstract class Hilt_UniStoreActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_UniStoreActivity() {
    addOnContextAvailableListener(new UniStoreContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked check lets later calls skip the lock. The recheck inside the lock stops two
    // racing threads from each building a manager, and volatile makes the published manager
    // visible to all threads.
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
    // The superclass factory is kept as the fallback for view models that Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
