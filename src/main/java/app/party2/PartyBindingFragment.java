/*
 * Adds Hilt field injection to a view-binding fragment for the party room list. One lazily created
 * FragmentComponentManager supplies the component. A shared FragmentContextWrapper serves
 * getContext, while onGetLayoutInflater builds its own wrapper per call. Hilt's fragment factory
 * wraps the default ViewModel factory. Both onAttach overloads create the wrapper if missing and
 * call injectPage once, gated by injected. The injection step casts this to PartyRoomListFragment,
 * so the instance must be that class.
 */
package app.party2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui6.BaseBindingFragment;

public abstract class PartyBindingFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Shared by getContext and both onAttach overloads, and created by whichever reaches a
     * non-null base context first.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * volatile so the double-checked initialization in generatedComponent publishes a fully built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;

    public final Object lock = new Object();

    /**
     * Becomes true before injectPage runs and is never reset here, so injection happens at most
     * once.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null only while neither a base context nor a wrapper exists. A wrapper built earlier
        // keeps being returned after the base context goes null.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final Object generatedComponent() {
        // The outer check skips locking after creation; the inner check under the lock prevents
        // two managers when threads race on the first call.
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
        // Set first so that a repeated attach, or a throw from the casts or injectPage, never
        // leads to a second injection.
        if (!injected) {
            injected = true;
            PartyPageInjector injector = (PartyPageInjector) generatedComponent();
            PartyRoomListFragment fragment = (PartyRoomListFragment) this;
            injector.injectPage();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper around the base inflater on each call, so inflated views see this
        // fragment's Hilt context.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Allows the first attach, or a reattach to the same activity instance. Any other activity
        // makes checkState throw IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            PartyPageInjector injector = (PartyPageInjector) generatedComponent();
            PartyRoomListFragment fragment = (PartyRoomListFragment) this;
            injector.injectPage();
        }
    }
}
