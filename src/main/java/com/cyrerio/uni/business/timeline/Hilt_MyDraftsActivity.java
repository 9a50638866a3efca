/*
 * Abstract activity base plugging its subclass into Hilt. It registers a context listener at
 * construction, creates a single component manager on first request, and substitutes a Hilt-aware
 * view-model factory.
 */
package com.cyrerio.uni.business.timeline;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.timeline.ui.MyDraftsContextListener;

public abstract class Hilt_MyDraftsActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_MyDraftsActivity() {
    addOnContextAvailableListener(new MyDraftsContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // The second null test inside the lock matters because another thread may have built the
    // manager while this one was blocked.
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
    // The superclass factory is retained as the fallback for view models outside Hilt.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
