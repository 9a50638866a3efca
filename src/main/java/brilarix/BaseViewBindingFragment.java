/*
 * Fragment base class that wires Hilt into a view-binding fragment. It wraps the fragment's
 * context and layout inflater in Hilt context wrappers. It creates its component manager lazily
 * and performs field injection once, on whichever onAttach overload runs first. The injected flag
 * and the cached contextWrapper are shared by both onAttach overloads and getContext.
 */
package brilarix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseBindingFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BaseViewBindingFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

	/**
	 * Created lazily and then kept, so it stays set after the fragment detaches.
	 */
	public ViewComponentManager.FragmentContextWrapper contextWrapper;

	/**
	 * Returns null only when the fragment has no context and no wrapper was ever built; after that
	 * it always returns the same cached wrapper, even if super.getContext() later becomes null.
	 */
	@Override
	public final Context getContext() {
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		return contextWrapper;
	}

	/**
	 * Volatile so that a thread seeing a non-null value also sees a fully constructed manager.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	/**
	 * Double-checked locking: only the first caller takes componentLock and creates the manager,
	 * so exactly one FragmentComponentManager exists per fragment.
	 */
	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	/**
	 * Builds a new wrapper around the inflater on every call, without caching it, so views
	 * inflated by this fragment see the Hilt context.
	 */
	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		// The flag is set before injecting, so a nested or repeated attach skips injection. Every
		// concrete subclass must be a BrilaRixListFragment, or the cast below throws
		// ClassCastException.
		if (!injected) {
			injected = true;
			FragmentInjector injector = (FragmentInjector) generatedComponent();
			BrilaRixListFragment fragment = (BrilaRixListFragment) BaseViewBindingFragment.this;
			injector.inject();
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
		// Fails if a wrapper already exists for a different activity, which happens when the same
		// fragment instance is attached to a new activity.
		dagger.hilt.internal.Preconditions.checkState(
				wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained."
		);
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			injected = true;
			FragmentInjector injector = (FragmentInjector) generatedComponent();
			BrilaRixListFragment fragment = (BrilaRixListFragment) BaseViewBindingFragment.this;
			injector.inject();
		}
	}

	/**
	 * Shared by both onAttach overloads so injection runs once per fragment instance.
	 */
	public boolean injected = false;

	/**
	 * Wraps the default factory with Hilt's fragment factory; the superclass factory is passed in
	 * as the fallback.
	 */
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

}
