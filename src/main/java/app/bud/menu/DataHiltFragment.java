/*
 * Adds Hilt support to an OperateDialogFragment subclass. getContext and onGetLayoutInflater hand
 * out contexts wrapped around the fragment's component, and generatedComponent builds that
 * component on first demand. The first attach casts the component to FragmentDataEntryPoint, casts
 * the instance to BudMenuFragment and calls injectBudMenuFragment. Both onAttach overloads share
 * the injected flag, and the cached wrapper lets the Activity overload reject a reattach to a
 * different activity.
 */
package app.bud.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.OperateDialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base for BudMenuFragment. It supplies the wrapped context and the component, and delivers
 * injectBudMenuFragment once on attach.
 */
public abstract class DataHiltFragment extends OperateDialogFragment implements GeneratedComponentManager {

  /** Hilt context wrapper for this fragment, created on first use. */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * False until the first onAttach of either kind. Once true, later attaches skip the entry point
   * entirely, so injection happens once per instance.
   */
  public boolean injected = false;

  @Override
  public final Context getContext() {
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory serves Hilt ViewModels and delegates every other request to the
    // default factory from the superclass.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper =
          (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  // Lazily creates the component manager.
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns the shared manager, creating it under componentLock on first use; later calls take the
   * lock-free path through the volatile read.
   */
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
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      FragmentDataEntryPoint dataEntryPoint = (FragmentDataEntryPoint) generatedComponent();
      // Fails fast if this is not the expected subclass.
      BudMenuFragment dialog = (BudMenuFragment) this;
      dataEntryPoint.injectBudMenuFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The inflater's context is wrapped anew on each call instead of reusing contextWrapper, so
    // inflated views resolve dependencies through this fragment.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(
        (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // 检查之前的上下文是否经过验证，并且仍然是相同的上下文。
    // Fragments不应使用不同的Context多次调用此方法。
    dagger.hilt.internal.Preconditions.checkState(
            contextWrapper == null
                    || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");

    // Must follow the state check: if contextWrapper is null the check passes, and the wrapper is
    // built here from the activity just attached.
    initializeComponentContext();

    if (!injected) {
      injected = true;
      FragmentDataEntryPoint dataEntryPoint = (FragmentDataEntryPoint) generatedComponent();
      // Fails fast if this is not the expected subclass.
      BudMenuFragment dialog = (BudMenuFragment) this;
      dataEntryPoint.injectBudMenuFragment();
    }
  }
}
