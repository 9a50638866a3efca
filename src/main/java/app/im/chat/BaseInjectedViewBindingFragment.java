/*
 * Adds Hilt injection to the view-binding base fragment, for any binding type VB. Attach wraps the
 * host context once and then injects, once per instance, through InjectableActivity's
 * injectChatListFragment on the lazily built component. Before injecting, the instance is cast to
 * ChatListFragment. The wrapped context serves getContext and the layout inflater, and Hilt's
 * factory serves ViewModels.
 */
package app.im.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui6.BaseBindingFragment;

import dagger.hilt.internal.Preconditions;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseInjectedViewBindingFragment<VB extends ViewBinding>
        extends BaseBindingFragment<VB> implements GeneratedComponentManager {

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before injecting; both attach overloads test it, so the component is asked to inject
     * only once.
     */
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    @Override
    public final Context getContext() {
        // Returns null only when never attached and never wrapped; after detach the old wrapper is
        // still handed out.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Lock-free fast path once the manager exists; the locked second check keeps it to one
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onAttach(Activity), called by androidx from super.onAttach(context) when an activity
        // hosts the fragment, may have set this already.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException unless this instance is a ChatListFragment, so
            // any other subclass fails at its first attach.
            ChatListFragment injectable = (ChatListFragment) this;
            ((InjectableActivity) this.generatedComponent()).injectChatListFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context, so inflated views see a context tied to this fragment.
        ViewComponentManager.FragmentContextWrapper wrapper =
                (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this);
        return LayoutInflater.from(wrapper);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper kept from an earlier attach belongs to a
        // different activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ChatListFragment injectable = (ChatListFragment) this;
            ((InjectableActivity) this.generatedComponent()).injectChatListFragment();
        }
    }
}
