/*
 * Builds the application-wide component through Hilt's ApplicationComponentManager and runs its
 * inject() hook before the platform Application.onCreate. generatedComponent() delegates to the
 * manager, whose supplier builds an AppComponent from a NetworkModule, an ApplicationContextModule
 * wrapping this application, and a ContextModule. onCreate casts that component to
 * ApplicationInjector, so the component class must implement it.
 */
package app.inject;

import android.app.Application;

import com.cyrerio.UniApp;
import com.bumptech.glide.manager.NetworkModule;

import contextmodule.ContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseUniApplication extends Application implements
    GeneratedComponentManager {
  public boolean injected = false;
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(
          new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
              return new AppComponent(new NetworkModule(), new ApplicationContextModule(BaseUniApplication.this),
                  new ContextModule());
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // The flag is set before inject() runs, so a later onCreate call skips injection even if the
    // first inject() threw.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      // the cast fails fast if this is not the UniApp instance
      UniApp app = (UniApp) this;
      injector.inject();
    }
    super.onCreate();
  }
}
