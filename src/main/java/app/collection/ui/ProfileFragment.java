/*
 * Gives a dialog fragment base Hilt injection. Contexts and inflaters handed to callers are
 * wrapped in FragmentContextWrapper instances bound to this fragment, and ViewModel creation goes
 * through Hilt's fragment factory with the inherited factory as fallback. generatedComponent
 * builds its FragmentComponentManager once using double-checked locking. The first onAttach of
 * either overload injects through ProfileEntryPoint, and later attaches only re-check the host
 * activity in the Activity overload.
 */
package app.collection.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui6.BaseDialogFragment;

public abstract class ProfileFragment extends BaseDialogFragment implements GeneratedComponentManager {
    /**
     * Once created, kept for the fragment's lifetime and never cleared by the code here.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile pairs with componentLock so the double-checked creation publishes a complete
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the single injectProfile call shared by both onAttach overloads.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only when neither a host context nor a cached wrapper exists; after detach
        // the cached wrapper is still returned.
        if (super.getContext() == null && contextWrapper == null) return null;
        if (contextWrapper == null) contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Inner null check under the lock ensures exactly one manager per fragment
                // instance.
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // If the other onAttach overload has already injected, this block is skipped.
        if (!injected) {
            injected = true;
            ((ProfileEntryPoint) this.generatedComponent()).injectProfile();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each call wraps the superclass inflater afresh instead of reusing contextWrapper.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(
                super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A first attach always passes because contextWrapper is null. A later attach passes only
        // if findActivity on the old wrapper returns this activity, and any other activity causes
        // IllegalStateException.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (contextWrapper == null) contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        if (!injected) {
            injected = true;
            ((ProfileEntryPoint) this.generatedComponent()).injectProfile();
        }
    }
}
