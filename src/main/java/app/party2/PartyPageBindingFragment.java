/*
 * Adds Hilt field injection to a view-binding party page fragment. A single
 * FragmentComponentManager, created on first use under a lock, supplies the component. That
 * component is cast to PartyPageComponent for injectPartyTracking. getContext returns a lazily
 * built FragmentContextWrapper, while each layout inflater gets its own new wrapper. Either
 * onAttach overload may run first: each builds the wrapper if missing and injects only if injected
 * is still false. The Activity overload also throws if the fragment is reattached to another
 * activity.
 */
package app.party2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui6.BaseBindingFragment;

public abstract class PartyPageBindingFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Holds the wrapped host context. It is built once and returned by getContext from then on.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * volatile lets generatedComponent read it outside the lock and still see a fully built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;

    public final Object lock = new Object();

    /**
     * Shared by both onAttach overloads so that only one of them injects.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only before any base context or wrapper exists. A wrapper created earlier
        // is still returned once the base context is null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            if (contextWrapper == null) {
                contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            }
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from the superclass is handed to DefaultViewModelFactories.getFragmentFactory, and that result is
        // returned instead.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking: after the first call no lock is taken, and the recheck under the
        // lock stops a race from creating two managers.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // injected is set before injectPartyTracking, so a failing or repeated attach never injects
        // twice.
        if (!injected) {
            injected = true;
            PartyPageComponent injector = (PartyPageComponent) generatedComponent();
            // Casting this to its own class always succeeds, so any concrete subclass can be
            // attached.
            PartyPageBindingFragment fragment = (PartyPageBindingFragment) this;
            injector.injectPartyTracking();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the base inflater freshly per call, apart from contextWrapper, so inflated views
        // resolve Hilt's fragment context.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // checkState throws IllegalStateException when false. Example: the wrapper was built while
        // attached to activity A, and this call passes B; findActivity returns A, A != B, so it
        // throws.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Runs only if the Context overload has not already injected.
        if (!injected) {
            injected = true;
            PartyPageComponent injector = (PartyPageComponent) generatedComponent();
            PartyPageBindingFragment fragment = (PartyPageBindingFragment) this;
            injector.injectPartyTracking();
        }
    }
}
