/*
 * Keeps one activity component manager, built lazily on first use, and supplies view models
 * through a factory drawn from that component. The lock and injected fields are public, so code
 * outside the class can reach them.
 */
package com.cyrerio.unity;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.unity.UnityTestContextListener;
import com.cyrerio.compat.BaseCompatActivity;

/**
 * The Hilt base of UnityTestActivity: injects it once its context is available
 * (UnityTestContextListener, through the component's UnityTestInjector) and hands its view models
 * the component's factory.
 */
public abstract class Hilt_UnityTestActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_UnityTestActivity() {
    this.addOnContextAvailableListener(new UnityTestContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // This is double-checked locking. The volatile read skips the lock once the manager exists,
    // and the second check inside the lock stops two threads from each building one.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is given the superclass's default factory as its delegate.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
