/*
 * Sets up Dagger Hilt for a PartyOnlineUsersDialog fragment. On attach, the host context is
 * wrapped once in a FragmentContextWrapper. The component, created lazily under a lock, is then
 * cast to CallbackInjector to inject the fragment a single time. Later context, inflater and
 * view-model lookups all go through that component. The Activity attach path also refuses a second
 * attach from a different activity.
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

public abstract class BaseBottomSheetFragment2 extends BaseDialogFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so a thread that sees it non-null in generatedComponent also sees the manager fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Null until attach supplies a framework context; after that, the cached wrapper is
        // returned.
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
        // The check is repeated inside the lock so that two threads arriving together create just
        // one manager.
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
        // Hilt's factory is layered over the default one. View models marked for Hilt are created
        // with injected dependencies; others go through the default factory.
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
            // Set before injecting, so repeat attaches of either overload skip this block, even if
            // injectPartyOnlineUsersDialog() throws.
            injected = true;
            CallbackInjector injector = (CallbackInjector) generatedComponent();
            // Fails fast if this is not the expected concrete fragment.
            PartyOnlineUsersDialog fragment = (PartyOnlineUsersDialog) this;
            injector.injectPartyOnlineUsersDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        FragmentContextWrapper wrapper = this.contextWrapper;
        // Passes when no wrapper exists yet. Otherwise the wrapper's activity must be this
        // activity, so the fragment is not reused across activities.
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
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
