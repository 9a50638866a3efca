/*
 * Base activity that hooks into Hilt's activity-level injection: construction registers a context
 * listener, the default ViewModel factory is Hilt's activity factory wrapping the inherited one,
 * and one shared ActivityComponentManager is created lazily.
 */
package com.cyrerio.uni.business.home.topic;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseCompatActivity;
import components.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import injection.ContextListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_TopicDetailActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager {

    /**
     * Volatile so a manager assigned inside the lock is seen fully built by threads reading it
     * outside the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public Hilt_TopicDetailActivity() {
        addOnContextAvailableListener(new ContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                // Rechecked under the lock so two threads that both saw null cannot each create a
                // manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
