/*
 * Abstract activity base that hooks its subclass into Hilt. It adds a context listener in the
 * constructor, creates a single component manager lazily, and wraps the view-model factory with
 * Hilt's.
 */
package com.cyrerio.uni.business.timeline;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.timeline.ui.VisitedListContextListener;

public abstract class Hilt_VisitedListActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_VisitedListActivity() {
    addOnContextAvailableListener(new VisitedListContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Once the manager exists this test returns early. The synchronized recheck covers threads
    // that saw null before it was set, so only one is built.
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
    // The superclass factory is passed through as the fallback for view models that Hilt does not
    // create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
