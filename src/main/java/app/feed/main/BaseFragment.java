/*
 * Base for view-binding fragments that wires in Hilt. The host context is wrapped in a
 * FragmentContextWrapper and a FragmentComponentManager is built lazily. On the first attach, the
 * generated component is cast to InjectableFragmentB and injectBaseFragment is called. getContext,
 * onGetLayoutInflater and both onAttach overloads share the wrapper and the injected flag, so
 * inflated views see the Hilt-aware context, and injection can only run once attach has given a
 * base context.
 */
package app.feed.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseBindingFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class BaseFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created on the first attach or getContext call and kept afterwards, so it outlives detach.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so a thread that reads a non-null value outside the lock in generatedComponent also
     * sees the fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the inject call and never cleared, so a later reattach skips injection.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before attach both are null and null is returned; after detach super gives null, but the
        // kept wrapper is still returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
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
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Members are injected only on the first attach.
        if (!injected) {
            injected = true;
            BaseFragment fragment = (BaseFragment) this;
            ((InjectableFragmentB) generatedComponent()).injectBaseFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh wrapper is made around the inflater on every call, unlike contextWrapper, which
        // is cached.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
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
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Both overloads test the same flag, so injection runs once even if both are called during
        // one attach.
        if (!injected) {
            injected = true;
            BaseFragment fragment = (BaseFragment) this;
            ((InjectableFragmentB) generatedComponent()).injectBaseFragment();
        }
    }
}
