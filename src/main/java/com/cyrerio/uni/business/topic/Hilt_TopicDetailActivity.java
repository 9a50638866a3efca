/*
 * Activity base that wires in Dagger Hilt. The constructor registers a TopicDetailInjectListener
 * to run once the context becomes available. generatedComponent lazily builds a single
 * ActivityComponentManager for all callers, and view models are built through Hilt's activity
 * factory layered over the default one.
 */
package com.cyrerio.uni.business.topic;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseCompatActivity;

import topicinjection.TopicDetailInjectListener;

public abstract class Hilt_TopicDetailActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseCompatActivity<VB> implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_TopicDetailActivity() {
    this.addOnContextAvailableListener(new TopicDetailInjectListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile field lets the unlocked check see a fully built
    // manager, and the second check under the lock stops two threads from each creating one.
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
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
