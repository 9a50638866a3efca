package com.cyrerio.uni.business.chat;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseCompatActivity;

import app.im.chat.RongRouterActivityInjector;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the Hilt-injected IM router activity (RongRouterActivity, with its injector). It lazily creates one activity component
 * and routes default ViewModel creation through Hilt.
 */
public abstract class Hilt_RongRouterActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_RongRouterActivity() {
        super();
        // This is registered in the constructor so it is in place before the context becomes
        // available.
        addOnContextAvailableListener(new RongRouterActivityInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. The volatile field lets later calls skip the lock once
        // the manager is set, and the inner check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
