/*
 * Connects a bottom-sheet dialog fragment to Hilt. It lazily builds a FragmentComponentManager and
 * caches a FragmentContextWrapper around the host context. It injects the fragment from whichever
 * attach callback runs first. getContext and both onAttach overloads share the cached
 * contextWrapper, and the injected flag stops a second injection.
 */
package app.boost;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.dialog.BaseBottomDialog;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class BaseBindingDialogFragment<VB extends ViewBinding> extends BaseBottomDialog<VB> implements GeneratedComponentManager {
  /**
   * Built by getContext or the first onAttach, then reused; it stays set after detach, so
   * getContext keeps returning it.
   */
  public FragmentContextWrapper contextWrapper;

  /**
   * Volatile, so a manager assigned inside the lock is fully visible to threads that read it
   * without locking.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Set before the component call, so the other onAttach overload, or a second call after a
   * failing injection, skips injection.
   */
  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Null only when there is neither a host context nor a cached wrapper; after detach with a
    // cached wrapper, that wrapper is still returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    if (contextWrapper == null) {
      contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (lock) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a manager.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if (contextWrapper == null) {
      contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
    if (!injected) {
      injected = true;
      // The casts require the built component to implement VoucherSelectDialogComponent and this
      // to be a VoucherSelectDialogFragment, or attach throws ClassCastException.
      VoucherSelectDialogComponent component = (VoucherSelectDialogComponent) generatedComponent();
      VoucherSelectDialogFragment injectedType = (VoucherSelectDialogFragment) this;
      component.injectVoucherSelectDialogFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The wrapper was copied before one is created, so an earlier attach's wrapper is compared
    // with the new activity; a fragment reattached to a recreated activity fails with
    // IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    if (this.contextWrapper == null) {
      this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
    if (!injected) {
      injected = true;
      VoucherSelectDialogComponent component = (VoucherSelectDialogComponent) generatedComponent();
      VoucherSelectDialogFragment injectedType = (VoucherSelectDialogFragment) this;
      component.injectVoucherSelectDialogFragment();
    }
  }
}
