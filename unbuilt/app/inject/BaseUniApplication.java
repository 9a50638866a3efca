package app.inject;

import android.app.Application;

import com.cyrerio.UniApp;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base application that injects itself once through the generated component before the platform
 * onCreate runs.
 */
public abstract class BaseUniApplication extends Application implements
    GeneratedComponentManager {
  /**
   * Guards against running injection a second time if onCreate is called again.
   */
  public boolean injected = false;
  /**
   * Creates the generated component lazily through the manager when first requested.
   */
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(
          new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object generatedComponent() {
    return componentManager.h();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate so injected members are set before the superclass
    // startup code runs.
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
