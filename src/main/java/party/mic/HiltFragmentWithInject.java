/*
 * Connects a CreatePartyDialogFragment to Dagger Hilt. Attaching wraps the host context once. It
 * then casts the lazily created component to FragmentInjector and calls inject, guarded by the
 * injected flag so this happens at most once per instance. getContext and onGetLayoutInflater
 * return component-backed contexts. The default view-model factory is replaced by Hilt's. A repeat
 * attach through the Activity overload must come from the same activity.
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

public abstract class HiltFragmentWithInject extends BaseDialogFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile for the lock-free first read in generatedComponent's double-checked creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The outer test avoids locking on every call once built. The inner test, under the lock,
        // prevents a second manager from being created.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Both null means the fragment has not been attached yet, so null is returned instead of
        // building a wrapper around nothing.
        boolean hasContext = (super.getContext() == null && this.contextWrapper == null) ? false : true;
        if (!hasContext) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    private void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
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
        if (!this.injected) {
            // Set before injecting, so a second onAttach of either overload skips injection, even
            // if inject() throws.
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            // Fails fast if this is not the expected concrete fragment.
            CreatePartyDialogFragment fragment = (CreatePartyDialogFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // The first attach passes because no wrapper exists. A later one must find that the
        // existing wrapper's activity is this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
