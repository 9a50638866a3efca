/*
 * Makes a view-binding fragment injectable through Hilt's fragment component. A component manager
 * is created lazily under a lock and supplies generatedComponent(), which is cast to
 * FragmentEntryPoint to inject members. On attach, the base context is wrapped once in a
 * FragmentContextWrapper, getContext then returns that wrapper, and injection runs once behind the
 * injected flag. Layout inflaters and the default ViewModel factory also go through Hilt's
 * wrappers.
 */
package app.feed.liked;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui6.BaseBindingFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseListFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager {

    /**
     * The first null check in componentManager() reads this without the lock, and volatile lets
     * that read see a manager fully built by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set before the entry point call, so a repeated attach or the second onAttach overload in the
     * same attach does not inject again.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before attach both are null and null is returned; once the wrapper exists it keeps being
        // returned even if the base context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            // Built from the base context only the first time; a later attach reuses it, which is
            // why onAttach(Activity) checks that the activity matches.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((FragmentEntryPoint) generatedComponent()).injectBaseListFragment();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager componentManager() {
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
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Unlike the cached context wrapper, a new wrapper is built around each inflater the
        // superclass returns.
        return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
