/*
 * Backs a dialog fragment with a Hilt fragment component and injects it as a ShareDialogFragment
 * on first attach. The component manager is created on first use under a lock. getContext and
 * onGetLayoutInflater return Hilt wrappers bound to this fragment, and ViewModels come from Hilt's
 * fragment factory. Both onAttach overloads share one injected flag, so injection happens once
 * whichever overload runs.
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

public abstract class HiltShareDialogFragment extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

	/**
	 * Held only while generatedComponent creates componentManager for the first time.
	 */
	public final Object lock = new Object();
	public volatile FragmentComponentManager componentManager;
	public ViewComponentManager.FragmentContextWrapper contextWrapper;
	public boolean injected = false;

	@Nullable
	@Override
	public final Context getContext() {
		// Null appears only while no wrapper exists. A built wrapper keeps being returned after
		// the superclass context becomes null.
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
		// Hands the superclass factory to Hilt's fragment factory as its delegate.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@NonNull
	@Override
	public final Object generatedComponent() {
		// The volatile field lets later calls skip the lock, and the re-check inside it stops a
		// race from creating two managers.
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
		// Built from super.getContext(); the context argument itself is only forwarded to super.
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		// The flag is set first, so injection is attempted at most once even if
		// injectShareDialogFragment throws.
		if (!injected) {
			injected = true;
			// The casts throw ClassCastException unless the component implements
			// FragmentInjectorNow and this is a ShareDialogFragment.
			FragmentInjectorNow injector = (FragmentInjectorNow) generatedComponent();
			ShareDialogFragment fragment = (ShareDialogFragment) this;
			injector.injectShareDialogFragment();
		}
	}


	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// A fresh wrapper is made around the inflater on each call.
		return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	public final void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		// Runs while the wrapper may still be null, so a first attach passes, and re-attaching to
		// another activity fails checkState.
		checkForLeakedContext(activity);
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			injected = true;
			FragmentInjectorNow injector = (FragmentInjectorNow) generatedComponent();
			ShareDialogFragment fragment = (ShareDialogFragment) this;
			injector.injectShareDialogFragment();
		}
	}

	private void checkForLeakedContext(Context context) {
		dagger.hilt.internal.Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == context,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");
	}
}
