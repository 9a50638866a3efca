/*
 * Abstract activity base that wires its subclass to Hilt. The constructor registers a context
 * listener, one component manager is built lazily under a lock, and the view-model factory is
 * wrapped for Hilt.
 */
package com.cyrerio.uni.business.timeline;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.timeline.ui.LabelListContextListener;

public abstract class Hilt_LabelListActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_LabelListActivity() {
    addOnContextAvailableListener(new LabelListContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked check keeps later calls fast. The locked recheck plus the volatile field
    // guarantee one fully constructed manager shared by all threads.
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
    // The default factory still supplies view models that Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
