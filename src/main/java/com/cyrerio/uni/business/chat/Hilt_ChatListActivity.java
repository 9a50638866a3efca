/*
 * Gives ChatListActivity its Hilt wiring, on a binding typed only as ViewBinding.
 * ChatListActivityInjector is registered at construction and runs when the context becomes
 * available. generatedComponent creates one ActivityComponentManager on first use, and the default
 * view model factory is routed through Hilt.
 */
package com.cyrerio.uni.business.chat;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.im.chat.ChatListActivityInjector;

import com.cyrerio.compat.BaseCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of ChatListActivity (what Hilt's processor would generate; none runs here): builds the activity
 * component lazily, injects on the first context through ChatListActivityInjector and gives Hilt's view model factory.
 */
public abstract class Hilt_ChatListActivity extends BaseCompatActivity<ViewBinding>
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ChatListActivity() {
        super();
        addOnContextAvailableListener(new ChatListActivityInjector(this));
    }

    /**
     * Unlike generatedComponent, this is not final here, so a subclass that overrides it replaces
     * Hilt's factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, because two threads that both saw null would
                // otherwise each build a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
