/*
 * Binds the fragment to a lazily created Hilt component, exposes a component-backed context
 * wrapper, and runs one injection through ListInjector on attach. Either onAttach overload calls
 * super first, then initializeContext, then inject, so the wrapper is built from a context that is
 * already set. A reattach must target the activity the wrapper was built for.
 */
package apply;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import app.ui6.BaseFragment;

public abstract class ApplySubmitBaseFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Read outside the lock in componentManager, so volatile is needed for other threads to see it
   * fully built.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  /**
   * Guards inject; true from the first attach onward, as nothing in this class resets it.
   */
  public boolean injected = false;

  @Override
  public final Context getContext() {
    // Before any attach both are null and null is returned; after that the cached wrapper is
    // returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  /** Returns the generated component used in this fragment. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final void onAttach(Context context) {
    // super.onAttach must come first: initializeContext reads super.getContext(), which is only
    // set once attached.
    super.onAttach(context);
    initializeContext();
    inject();
  }

  /** Inject this Fragment if needed. */
  private void inject() {
    if (!injected) {
      injected = true;
      // Casts fail unless the component implements ListInjector and this is an
      // ApplySubmitFragment; injected is already true by then.
      ListInjector injector = (ListInjector) generatedComponent();
      ApplySubmitFragment fragment = (ApplySubmitFragment) this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context rather than the plain one from super's inflater.
    return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt "
            + "Fragments should not be retained.");

    initializeContext();
    inject();
  }
}
