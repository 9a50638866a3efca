/*
 * Gathers ServiceEntryPoint, ComponentHolder and two Hilt manager types under one abstract
 * component type.
 */
package app.inject;

import component.ComponentHolder;

import service.ServiceEntryPoint;

public abstract class ServiceInjectorBase implements ServiceEntryPoint, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, ComponentHolder {
}
