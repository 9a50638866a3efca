/*
 * Backs a dialog fragment with a Hilt fragment component and injects it as a WorldShareFragment
 * the first time it attaches. The component manager is created lazily under a lock. Context,
 * layout inflater and ViewModel factory are all served through Hilt wrappers tied to this
 * fragment. The injected flag is shared by both onAttach overloads, and only the deprecated
 * Activity overload checks for re-attachment to a different activity.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseDialogFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltFragmentOnAttach extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

	/**
	 * Guards only the first creation of componentManager inside generatedComponent.
	 */
	public final Object lock = new Object();
	public volatile FragmentComponentManager componentManager;
	public ViewComponentManager.FragmentContextWrapper contextWrapper;
	public boolean injected = false;

	@Nullable
	@Override
	public final Context getContext() {
		// Returns null only until a wrapper has been built; after that, the cached wrapper is
		// returned even when the superclass context is null.
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		return contextWrapper;
	}

	@NonNull
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@NonNull
	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field makes the unlocked read safe, and the second
		// check stops two threads from both building a manager.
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
	public final void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The wrapper comes from super.getContext(), not from the passed context, which only
		// reaches the superclass.
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			// Setting the flag before injecting means a failed injectWorldShareFragment is not
			// retried on a later attach.
			injected = true;
			// Throws ClassCastException unless the component implements FragmentInjectorOnAttach
			// and this instance is a WorldShareFragment.
			FragmentInjectorOnAttach injector = (FragmentInjectorOnAttach) generatedComponent();
			WorldShareFragment fragment = (WorldShareFragment) this;
			injector.injectWorldShareFragment();
		}
	}


	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Creates a new wrapper around the inflater each time rather than reusing contextWrapper.
		return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	public final void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		// Checked before the wrapper exists, so a first attach passes, and re-attaching to a
		// different activity fails.
		checkForLeakedContext(activity);
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			injected = true;
			FragmentInjectorOnAttach injector = (FragmentInjectorOnAttach) generatedComponent();
			WorldShareFragment fragment = (WorldShareFragment) this;
			injector.injectWorldShareFragment();
		}
	}

	private void checkForLeakedContext(Context context) {
		dagger.hilt.internal.Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == context,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");
	}
}
