package com.cyrerio.uni.business.timeline.collection;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import app.collection.ui.CollectDetailInjector;

/**
 * The Hilt base of CollectDetailActivity: injects it once its context is available
 * (CollectDetailInjector) and hands its view models the component's factory, so that
 * CollectionDetailViewModel gets its LoginApi.
 */
public abstract class Hilt_CollectDetailActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_CollectDetailActivity() {
    this.addOnContextAvailableListener(new CollectDetailInjector(this));
  }

  @Override
  public final Object generatedComponent() {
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
