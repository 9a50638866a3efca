package com.cyrerio.uni.business.timeline.collection.select;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;


/**
 * The Hilt base of CollectSelectActivity: injects it once its context is available and hands its view
 * models the component's factory, so that they get their injected services.
 */
public abstract class Hilt_CollectSelectActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_CollectSelectActivity() {
    this.addOnContextAvailableListener(context -> {
      // Set first: later calls skip, even after a failed injection.
      if (!injected) {
        injected = true;
        ((CollectSelectEntryPoint) generatedComponent()).injectCollectSelectActivity();
      }
    });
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
