/*
 * Adds Hilt field injection to a ConfirmDialog subclass. getContext, the layout inflater and the
 * default ViewModel factory all route through Hilt. The component comes from one lazily created
 * FragmentComponentManager per instance. The contextWrapper and injected fields let the two
 * onAttach overloads run in either order while building the wrapper once and injecting once.
 * Injection casts this to DeleteWorkDialog, so the concrete dialog must be that class.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui.listing.ConfirmDialog;

public abstract class BaseDialogFragment extends ConfirmDialog implements dagger.hilt.internal.GeneratedComponentManager<Object> {


    /**
     * The wrapped host context. It is set by the first of getContext or onAttach to see a non-null
     * base context, and is reused afterwards.
     */
    public FragmentContextWrapper contextWrapper;


    /**
     * Read without the lock on the fast path of generatedComponent; volatile makes that read see a
     * fully constructed manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;


    /**
     * Final so every thread synchronizes on the same monitor.
     */
    public final Object lock = new Object();


    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and no earlier wrapper. Otherwise it
        // returns the wrapper, creating it on first use.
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
        // The first null check avoids locking on later calls. The second, under the lock, keeps
        // two threads from both assigning a new manager.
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
        // The flag is set before injectDeleteWorkDialog runs, so a throw or the other onAttach
        // overload never injects again.
        if (!injected) {
            injected = true;
            // The component must implement ActivityInjector, or this cast throws
            // ClassCastException.
            ActivityInjector injector = (ActivityInjector) generatedComponent();
            DeleteWorkDialog dialog = (DeleteWorkDialog) this;
            injector.injectDeleteWorkDialog();
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Creates a new wrapper per call rather than reusing contextWrapper, so inflated views get
        // a context tied to this fragment.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes when no wrapper exists yet, or when the wrapper's activity is the same instance
        // as the one passed in. Reattaching to another activity throws IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // This repeats the guard in the Context overload, so injection runs only in whichever
        // overload is reached first.
        if (!injected) {
            injected = true;
            ActivityInjector injector = (ActivityInjector) generatedComponent();
            DeleteWorkDialog dialog = (DeleteWorkDialog) this;
            injector.injectDeleteWorkDialog();
        }
    }
}
