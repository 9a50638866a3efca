/*
 * Wires a PartyInfoDialog fragment into Dagger Hilt. Attaching, by either overload, wraps the
 * framework context in a FragmentContextWrapper bound to this fragment. It then injects once
 * through the component, cast to SettingsInjector; the injected flag blocks repeats. The component
 * itself is created lazily under a lock in generatedComponent. getContext, onGetLayoutInflater and
 * the view-model factory all route through the same component, so the wrapper must exist before
 * any of them is used.
 */
package party.mic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui6.BaseDialogFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseBottomSheetFragment extends BaseDialogFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked test in generatedComponent can read it safely outside the
     * lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before the first attach both are null and callers get null, matching a plain fragment's
        // detached behaviour.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The second null test inside the lock ensures only one FragmentComponentManager is ever
        // stored, even when threads race here.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    private void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a repeat onAttach of either overload is a
            // no-op, even if injectPartyInfoDialog() throws.
            injected = true;
            SettingsInjector injector = (SettingsInjector) generatedComponent();
            // Fails fast if this is not the expected concrete fragment.
            PartyInfoDialog fragment = (PartyInfoDialog) this;
            injector.injectPartyInfoDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        FragmentContextWrapper wrapper = this.contextWrapper;
        // A first attach has no wrapper and passes. A later attach must come from the activity the
        // existing wrapper was built on, or checkState throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the parent's inflater afresh, so inflated views get a context tied to
        // this fragment's component.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
