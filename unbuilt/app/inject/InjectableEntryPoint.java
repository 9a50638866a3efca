package app.inject;

import component.ComponentHolder;

/**
 * Application-level component type. It combines the injector used in BaseUniApplication.onCreate
 * with the Hilt manager interface.
 */
public abstract class InjectableEntryPoint implements ApplicationInjector, dagger.hilt.android.internal.managers.c_2.a_2, ComponentHolder {
}
