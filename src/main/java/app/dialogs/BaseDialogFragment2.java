/*
 * Adds Hilt field injection to an androidx DialogFragment. Its context, inflater and default
 * ViewModel factory go through Hilt wrappers. The component comes from one
 * FragmentComponentManager, created lazily under a lock. Both onAttach overloads build
 * contextWrapper if absent and run the injection once, using the injected flag. The Activity
 * overload additionally refuses a second, different activity. Injection casts this to
 * EditNicknameDialog.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.comment4.FragmentInjector;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class BaseDialogFragment2 extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManager {


    /**
     * Created lazily and kept once built. getContext returns it in place of the raw base context.
     */
    public FragmentContextWrapper contextWrapper;


    /**
     * volatile backs the double-checked creation in generatedComponent.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;


    public final Object lock = new Object();


    /**
     * Guards against a second injection when both onAttach overloads run.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before any attach both values are null, so this returns null. After a wrapper exists it
        // is returned even if the base context is gone.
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
        // The superclass factory goes through DefaultViewModelFactories.getFragmentFactory, and its result replaces it for this
        // fragment.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final Object generatedComponent() {
        // The unlocked check avoids synchronizing once the manager exists; the locked recheck
        // settles a race between two first callers.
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
        // The wrapper is built from super.getContext(), which the super.onAttach call just above
        // has made available.
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            // Setting the flag first means a throw during the casts or injection still leaves it
            // true, so injection is never retried.
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            EditNicknameDialog dialog = (EditNicknameDialog) this;
            injector.inject();
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call returns an inflater over a newly created wrapper, so inflated views resolve
        // this fragment's Hilt context.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws IllegalStateException when a wrapper already exists for a different activity.
        // Example: the wrapper is built for activity A and a later attach passes B, so
        // findActivity gives A and the check fails.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            EditNicknameDialog dialog = (EditNicknameDialog) this;
            injector.inject();
        }
    }
}
