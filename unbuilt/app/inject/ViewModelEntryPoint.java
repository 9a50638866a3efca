package app.inject;

import component.ComponentHolder;

import lifecycle.ViewModelFactoryModule;

/**
 * View model component type. It combines the factory module builder with component access, and
 * ViewModelMapProvider extends it.
 */
public abstract class ViewModelEntryPoint implements ViewModelFactoryModule.Builder, ComponentHolder {
}
