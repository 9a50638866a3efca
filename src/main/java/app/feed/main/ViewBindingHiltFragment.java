/*
 * Makes view-binding fragments injectable by Hilt. A FragmentContextWrapper around the attached
 * context is built once and returned by getContext. A FragmentComponentManager is built under
 * componentLock on first use. When the fragment first attaches, the generated component is cast to
 * FragmentInjector and injectFragment runs. The layout inflater and the default view model factory
 * both go through Hilt, so views and view models created here use the fragment's component.
 */
package app.feed.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseBindingFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class ViewBindingHiltFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Shared by getContext, both onAttach overloads and the attach check; once set it is not
     * replaced.
     */
    public FragmentContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before injectFragment is called and never reset.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null is returned only when neither a base context nor an earlier wrapper exists, as
        // before the first attach.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }

        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory takes the superclass factory as its delegate for view models it does not
        // handle.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock keeps the manager to a single instance when
        // called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built after super.onAttach so there is a base context to wrap.
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Members are injected only on the first attach.
        if (!injected) {
            injected = true;
            ViewBindingHiltFragment fragment = (ViewBindingHiltFragment) this;
            ((FragmentInjector) generatedComponent()).injectFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Unlike getContext, this makes a new wrapper around the inflater on each call rather than
        // reusing contextWrapper.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when attached again to a different activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Reached only when the check passed, so an existing wrapper belongs to this same
        // activity.
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Same flag as the Context overload, so injectFragment runs at most once however the
        // attach arrives.
        if (!injected) {
            injected = true;
            ViewBindingHiltFragment fragment = (ViewBindingHiltFragment) this;
            ((FragmentInjector) generatedComponent()).injectFragment();
        }
    }
}
