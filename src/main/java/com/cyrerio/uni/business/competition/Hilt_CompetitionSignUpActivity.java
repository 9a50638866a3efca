/*
 * Abstract generic base for the competition sign-up activity, keyed on a ViewBinding type, that
 * brings in dependency injection. The constructor adds a CompetitionSignUpInjector as a
 * context-available listener. View models are produced by Hilt's activity factory wrapped around
 * the inherited one, and generatedComponent builds the activity component lazily.
 */
package com.cyrerio.uni.business.competition;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.cyrerio.compat.BaseCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.fenravo.CompetitionSignUpInjector;

public abstract class Hilt_CompetitionSignUpActivity<VB extends ViewBinding> extends BaseCompatActivity<VB>
    implements GeneratedComponentManager {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CompetitionSignUpActivity() {
    super();
    _init_initHiltInternal();
  }

  private void _init_initHiltInternal() {
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available.
    super.addOnContextAvailableListener(
            new CompetitionSignUpInjector(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
