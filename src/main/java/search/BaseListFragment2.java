package search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import app.ui6.BaseBindingFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Subclasses must be SearchFragment, or the cast in onAttach throws ClassCastException.
 */
public abstract class BaseListFragment2<VB extends ViewBinding> extends BaseBindingFragment<VB> implements   GeneratedComponentManager {

    // Holds the Base Context.
    public FragmentContextWrapper contextWrapper;

    // Created lazily in generatedComponent().
    public volatile FragmentComponentManager componentManager;

    // Will allow us to lazily initialise componentManager in a thread-safe manner.
    public final Object lock = new Object();

    // Ensures the fragment is injected only once.
    public boolean injected = false;

    // Override and wrap the base Context.
    @Override
    public final Context getContext() {
        // Returns null only before any attach. Once the wrapper exists it is returned even when
        // the base context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    /**
     * Every default ViewModel factory request goes through ViewModelFactoryWrapper together with
     * this fragment.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Initializes componentManager lazily.
    @Override
    public final Object generatedComponent() {
        // The volatile field lets this unlocked read see a fully built manager. The second check
        // inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Creates contextWrapper if it does not already exist, then injects once.
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads can run for one attach, and this flag limits
        // injectSearchFragment() to one call. It is set first, so a failing call is not retried.
        if (!injected) {
            injected = true;
            ViewReadyCallback fragmentInjector = (ViewReadyCallback) generatedComponent();
            SearchFragment fragment = (SearchFragment) this;
            fragmentInjector.injectSearchFragment();
        }
    }

    // Wraps the context of the parent LayoutInflater.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call makes a new wrapper around the parent inflater rather than the base context.
        return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    // Ensures the fragment is not attached to a different activity, then initializes contextWrapper and injects once.
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapperContext = this.contextWrapper;
        // The condition is false only when a wrapper already exists and belongs to a different
        // activity.
        Preconditions.checkState(wrapperContext == null
                        || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            this.contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (!injected) {
            injected = true;
            ViewReadyCallback fragmentInjector = (ViewReadyCallback) generatedComponent();
            SearchFragment fragment = (SearchFragment) this;
            fragmentInjector.injectSearchFragment();
        }
    }

    // Wraps the base context if contextWrapper does not exist yet.
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }
}
