/*
 * Gives a PartyUserInfoDialog fragment its Dagger Hilt wiring: a fragment component built on first
 * use, a context and layout inflater wrapped around that component, a Hilt view-model factory, and
 * a single injection on attach. Each onAttach overload wraps the host context first. It then casts
 * the component to PresenterInjector and injects, guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out the wrapped context, so lookups from views resolve through the
 * fragment component. The Activity overload also checks that a repeat attach comes from the same
 * activity.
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

public abstract class BaseBottomSheetDialogFragment extends BaseDialogFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked null test in generatedComponent sees a fully built manager
     * without taking the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists. The inner
        // test stops two racing threads from each creating a manager.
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
        // Null only before any attach, when neither the framework context nor a wrapper exists.
        // Once the wrapper is built, it is returned even if the framework context is later null.
        boolean hasContext = (super.getContext() == null && this.contextWrapper == null) ? false : true;
        if (!hasContext) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    private void initializeComponentContext() {
        if (this.contextWrapper == null) {
            // Built once from the framework context; later calls reuse it, so every caller gets
            // the same component-backed context.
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
            // Set before injecting so that later onAttach calls of either overload never inject
            // twice, even if injectPartyUserInfoDialog() throws.
            this.injected = true;
            PresenterInjector injector = (PresenterInjector) generatedComponent();
            // Fails fast if this is not the expected concrete fragment.
            PartyUserInfoDialog fragment = (PartyUserInfoDialog) this;
            injector.injectPartyUserInfoDialog();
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
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNecessary();
    }
}
