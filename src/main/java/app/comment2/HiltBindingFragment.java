/*
 * Adds Hilt field injection to a view-binding fragment. A lazily built FragmentComponentManager
 * supplies the component. The host context is wrapped in a FragmentContextWrapper, which
 * getContext and the layout inflater hand out. Hilt's fragment factory backs default ViewModel
 * creation. Either onAttach overload builds the wrapper and runs the single injection, guarded by
 * the injected flag. The Activity overload also rejects reattaching to a different activity. The
 * injection step casts this to CreatorCommentFragment, so it requires the concrete instance to be
 * that subclass.
 */
package app.comment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui6.BaseBindingFragment;

public abstract class HiltBindingFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {


    /**
     * Built from the first non-null base context and shared by getContext and both onAttach
     * overloads. Nothing here clears it, so the first wrapper stays for the fragment's life.
     */
    public FragmentContextWrapper contextWrapper;


    /**
     * volatile so that a manager assigned inside the lock is fully visible to the unlocked first
     * check in generatedComponent.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;


    public final Object lock = new Object();


    /**
     * Flips to true once and is never reset here, which caps injection at one run per instance.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null only before anything has been attached. Once a wrapper exists it is returned even
        // when super.getContext() is null again after detach.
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
        // Double-checked locking: the unlocked test skips the lock after the first call, and the
        // locked retest stops two racing threads from each building a manager.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        // The manager produces the component itself; this method only guarantees one manager per
        // fragment.
        return component.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Whichever overload runs first builds the wrapper; the other sees it non-null and keeps
        // it.
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Set before injecting, so injection never repeats, even if injectCreatorCommentFragment
        // throws or both onAttach overloads run.
        if (!injected) {
            injected = true;
            ViewInjector injector = (ViewInjector) generatedComponent();
            // The cast requires the concrete class to be CreatorCommentFragment.
            CreatorCommentFragment fragment = (CreatorCommentFragment) this;
            injector.injectCreatorCommentFragment();
        }
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a fresh wrapper around the base inflater on each call, separate from
        // contextWrapper, so views inflated from it see the Hilt fragment context.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // checkState throws IllegalStateException with this message when false. Example: first
        // attached to activity A, the wrapper resolves to A; a later attach to B fails because
        // findActivity returns A, not B.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ViewInjector injector = (ViewInjector) generatedComponent();
            CreatorCommentFragment fragment = (CreatorCommentFragment) this;
            injector.injectCreatorCommentFragment();
        }
    }
}
