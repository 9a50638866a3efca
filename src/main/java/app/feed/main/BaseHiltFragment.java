/*
 * Hilt wiring for fragments built on OperateDialogFragment. The fragment's context is replaced by
 * a cached FragmentContextWrapper, and a FragmentComponentManager is created on first demand. The
 * first attach casts the generated component to ActivityInjector and calls injectBaseHiltFragment.
 * View models get Hilt's fragment factory, with the superclass factory as fallback.
 */
package app.feed.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.OperateDialogFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

public abstract class BaseHiltFragment extends OperateDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Stays null until attach or the first non-null getContext, then is reused for the fragment's
     * life.
     */
    public FragmentContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Only ever goes from false to true, which limits injection to one call per instance.
     */
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null only before any attach; once the wrapper exists it is returned even if the
        // base context is gone.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Checked once without the lock and again inside it, so concurrent first calls still build
        // only one manager.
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
        // super.onAttach runs first so super.getContext() has a base context to wrap.
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Members are injected only on the first attach.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).injectBaseHiltFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the given inflater anew, so layouts inflated through it get a Hilt-aware
        // context.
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
        // A wrapper left from an earlier attach already passed the activity check above and is
        // kept.
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // The flag is shared with the Context overload, so a single attach does not inject twice.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).injectBaseHiltFragment();
        }
    }
}
