/*
 * Adds Hilt injection to a fragment. It builds a single FragmentComponentManager on demand, wraps
 * the host context once and reuses that wrapper from getContext, and injects through
 * GuestEntryPoint the first time either onAttach overload runs. The shared contextWrapper and
 * injected fields make the two attach paths and getContext agree on one wrapper and one injection.
 * Every override is final.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseScreenFragment extends BaseFragment implements GeneratedComponentManager {

	/**
	 * Declared volatile for the double-checked creation in generatedComponent; it is assigned only
	 * inside the componentLock block.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	/**
	 * Flipped to true before inject runs and never reset here, so a second attach skips injection.
	 */
	public boolean injected = false;

	// Created on first attach and kept, so the fragment has a single context wrapper.
	public FragmentContextWrapper contextWrapper;

	@Override
	public final Object generatedComponent() {
		// The outer test avoids the lock on later calls; the inner test stops two racing threads
		// from both creating a manager.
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
	public final void onAttach(Context baseContext) {
		super.onAttach(baseContext);
		if (contextWrapper == null) {
			contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		// The component must implement GuestEntryPoint, or this cast throws ClassCastException.
		if (!injected) {
			injected = true;
			((GuestEntryPoint) generatedComponent()).inject();
		}
	}

	@Override
	public final Context getContext() {
		// Null only when the fragment has no base context and no wrapper yet; once built, the
		// wrapper is returned from then on.
		if (super.getContext() == null && contextWrapper == null) {
			return null;
		}

		if (contextWrapper == null) {
			contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}

		return contextWrapper;
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
		return LayoutInflater.from((FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseInflater, this));
	}


	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		// A cached context must belong to the same activity.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		if (contextWrapper == null) {
			contextWrapper = (FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			injected = true;
			((GuestEntryPoint) generatedComponent()).inject();
		}
	}

}
