/*
 * Gives a ViewsFragment its Dagger Hilt wiring. Either onAttach overload wraps the host context in
 * a FragmentContextWrapper. It then injects once through the component, cast to ViewInjector, with
 * the injected flag preventing repeats. The component is created lazily and at most once under a
 * lock. Context, inflater and view-model lookups then resolve through that same component.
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

public abstract class HiltFragmentWithViews extends BaseDialogFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that generatedComponent's unlocked check reads a completely constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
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
        // Returns null before the first attach; afterwards, it returns the single cached wrapper.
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
            // Setting the flag first means later attaches do nothing here, even when injectViews()
            // throws.
            this.injected = true;
            ViewInjector injector = (ViewInjector) generatedComponent();
            // Fails fast if this is not the expected concrete fragment.
            ViewsFragment fragment = (ViewsFragment) this;
            injector.injectViews();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the parent inflater on every call, so views inflated here see the fragment's
        // component-backed context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Rejects a repeat attach from an activity other than the one the current wrapper belongs
        // to; a first attach always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
