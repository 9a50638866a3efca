package app.inject;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * View model component type. HiltViewModelFactory reaches its view-model map through
 * HiltViewModelFactory.ViewModelFactoriesEntryPoint, and ViewModelMapProvider extends it.
 */
public abstract class ViewModelEntryPoint implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

  /** The view-model suppliers, keyed by fully qualified class name. */
  public abstract Map<String, Provider<ViewModel>> viewModelClasses();

  @Override
  public final Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    return LazyClassKeyMap.of(viewModelClasses());
  }

  /** No view model here is built with assisted injection. */
  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
