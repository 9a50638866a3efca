/*
 * Abstract base that gives a view-binding activity a Hilt activity component. It adds a context
 * listener at construction, builds view models through a Hilt-aware factory layered over the
 * default one, and creates the component manager on the first generatedComponent() call, then
 * reuses it.
 */
package com.cyrerio.uni.business.chat.group.manage;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import com.cyrerio.compat.BaseCompatActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.chat.group.GroupChatManageContextListener;

/**
 * Injection into this activity is driven by the context-available listener, and the Hilt component
 * is built lazily through generatedComponent().
 */
public abstract class Hilt_GroupChatManageActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Null until generatedComponent() first runs; volatile so readers outside the lock see a
     * complete manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_GroupChatManageActivity() {
        // Registered in the constructor so the listener exists before the activity has a context.
        addOnContextAvailableListener(new GroupChatManageContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // Reached only once the manager is set, so every call after the first skips the lock.
        return this.componentManager.generatedComponent();
    }
}
