/*
 * Creates the activity's component manager at most once, on first use, and returns a view-model
 * factory that understands Hilt view models. Its constructor hooks this activity's injector to the
 * moment the context is available, ahead of any generatedComponent call.
 */
package com.cyrerio.uni.business.boost;

import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.boost.PromoteDataInjector;
import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of PromoteDataActivity (what Hilt generates for an @AndroidEntryPoint activity): holds the component
 * manager and injects once, when the context attaches.
 */
public abstract class Hilt_PromoteDataActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager<Object> {

  /**
   * The field is volatile so that a reader outside the lock never sees a half-constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;


  public Hilt_PromoteDataActivity() {
    addOnContextAvailableListener(new PromoteDataInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The check is repeated inside the lock because another thread may have created the
        // manager while this one waited.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are served by the component, and others by the superclass factory passed in
    // here.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
