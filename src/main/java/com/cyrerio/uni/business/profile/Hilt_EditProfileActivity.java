/*
 * Abstract base over BaseActivity that links its subclass to Hilt. A context listener is added at
 * construction, one component manager is built on first use, and the view-model factory is
 * wrapped.
 */
package com.cyrerio.uni.business.profile;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import app.social.EditProfileContextListener;

public abstract class Hilt_EditProfileActivity extends BaseActivity implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_EditProfileActivity() {
    addOnContextAvailableListener(new EditProfileContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: after the first call the unlocked test skips the lock, and the
    // locked retest keeps concurrent callers from creating two managers.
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
    // Hilt's factory wraps the default one, which still serves view models Hilt does not handle.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
