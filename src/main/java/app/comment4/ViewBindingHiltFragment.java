/*
 * Ties a view-binding fragment to a Hilt fragment component that is built lazily and only once. On
 * the first attach, the component is cast to FragmentInjector and inject() runs, and the injected
 * flag stops it from running again. getContext, both onAttach overloads and onGetLayoutInflater
 * hand out Hilt context wrappers bound to this fragment. The deprecated Activity path also checks
 * that a re-attach targets the same activity.
 */
package app.comment4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.ui6.BaseBindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ViewBindingHiltFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

	public final Object componentLock = new Object();
	public volatile FragmentComponentManager componentManager;
	public ViewComponentManager.FragmentContextWrapper contextWrapper;
	/**
	 * The flag is set before inject() is called, so injection is tried at most once per instance,
	 * even if that call throws.
	 */
	public boolean injected = false;

	@Nullable
	@Override
	public final Context getContext() {
		// Null is returned only when no wrapper has ever been built. Once built, the wrapper is
		// returned even after the superclass context is gone.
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
		// Double-checked locking on the volatile field: once the manager exists the lock is
		// skipped, and the inner check stops two racing threads from each creating a manager.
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
	public final void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			injected = true;
			// These casts throw ClassCastException unless the component implements
			// FragmentInjector and this instance is a FeedCommentFragment.
			FragmentInjector injector = (FragmentInjector) generatedComponent();
			FeedCommentFragment fragment = (FeedCommentFragment) this;
			injector.inject();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Every call builds a fresh wrapper around the inflater instead of reusing contextWrapper.
		return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	public final void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		checkForLeakedContext(activity);
		if (contextWrapper == null) {
			contextWrapper = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
		}
		if (!injected) {
			injected = true;
			FragmentInjector injector = (FragmentInjector) generatedComponent();
			FeedCommentFragment fragment = (FeedCommentFragment) this;
			injector.inject();
		}
	}

	private void checkForLeakedContext(Context context) {
		// Passes when no wrapper exists yet, which is always true on a first attach, or when the
		// wrapper's activity is the same instance now attaching. Otherwise checkState fails with
		// this message.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == context, "onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained.");
	}
}
