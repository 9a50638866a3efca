/*
 * Adds Hilt injection to a fragment through ActivityInjector. A FragmentComponentManager is
 * created once on demand and supplies the component, the host context is wrapped once and that
 * wrapper is kept for getContext, and the first onAttach of either overload injects the fragment.
 * The contextWrapper and injected fields are shared by both attach paths and getContext, which is
 * what keeps creation and injection to a single time. Inflaters and the default view-model factory
 * are also routed through Hilt, and all overrides are final.
 */
package usedby;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before inject and never cleared in this class, so a repeat attach does not inject again.
     */
    public boolean injected = false;

    // Created on first attach and kept, so the fragment has a single context wrapper.
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    @Override
    public final Object generatedComponent() {
        // The first test avoids taking the lock once the manager exists; the second, under the
        // lock, stops a duplicate being built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context baseContext) {
        super.onAttach(baseContext);
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).inject();
        }
    }

    @Override
    public final Context getContext() {
        // Null before any attach; once the wrapper exists it is returned even if the base context
        // is later null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }

        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }

        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater gets its own new wrapper on each call, separate from the cached
        // contextWrapper.
        return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A cached context must belong to the same activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Reached only after the check passes, so any wrapper from an earlier attach is kept and
        // reused.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).inject();
        }
    }
}
