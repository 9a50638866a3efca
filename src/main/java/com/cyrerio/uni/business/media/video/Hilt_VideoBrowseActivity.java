/*
 * Sets up injection for a video browsing activity with view binding VB, in three parts that share
 * this instance. A listener added in the constructor runs the injector once a context exists,
 * generatedComponent lazily builds one component manager, and the default view model factory is
 * wrapped by the injection layer.
 */
package com.cyrerio.uni.business.media.video;

import androidx.lifecycle.ViewModelProvider;

import com.cyrerio.compat.BaseCompatActivity;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import video.playback.VideoBrowseInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_VideoBrowseActivity<VB extends ViewBinding> extends BaseCompatActivity<VB> implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_VideoBrowseActivity() {
        super();
        // Injection waits until the context is available instead of running here, because the
        // activity has no context yet during construction.
        addOnContextAvailableListener(new VideoBrowseInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
