package com.cyrerio.uni.business.timeline.album;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;

import album.AlbumSelectEntryPoint;

/**
 * The Hilt base of AlbumSelectActivity: injects it once its context is available and hands its view
 * models the component's factory, so that they get their injected services.
 */
public abstract class Hilt_AlbumSelectActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_AlbumSelectActivity() {
    this.addOnContextAvailableListener(context -> {
      // Set first: later calls skip, even after a failed injection.
      if (!injected) {
        injected = true;
        ((AlbumSelectEntryPoint) generatedComponent()).injectAlbumSelectActivity();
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
