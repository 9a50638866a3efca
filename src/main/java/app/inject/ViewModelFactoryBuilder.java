package app.inject;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Carries the singleton graph into the view-model factory; it stores the two references and has no
 * behaviour of its own.
 */
public final class ViewModelFactoryBuilder implements ViewModelComponentBuilder {
    public final AppComponent singleton;
    public final SingletonComponentImpl singletonImpl;

    public ViewModelFactoryBuilder(AppComponent singleton, SingletonComponentImpl singletonImpl) {
        this.singleton = singleton;
        this.singletonImpl = singletonImpl;
    }

    /** No view model here reads its SavedStateHandle, so it is not kept. */
    @Override
    public ViewModelFactoryBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelFactoryBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    /** The view-model component whose map HiltViewModelFactory builds the view models from. */
    @Override
    public ViewModelMapProvider build() {
        return new ViewModelMapProvider(singleton, singletonImpl);
    }
}
