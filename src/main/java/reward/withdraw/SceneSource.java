/*
 * Builds its FragmentComponentManager lazily, on the first generatedComponent() call, with
 * double-checked locking, so that concurrent first calls create a single manager. The default
 * view-model factory is wrapped with Hilt's fragment factory.
 */
package reward.withdraw;

import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt base of WithdrawAccountSelectDialog:
 * a bottom sheet whose view models come from the app's Hilt view-model factory, as RewardViewModel
 * needs its RewardApi.
 */
public abstract class SceneSource extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so that a thread passing the unlocked null check sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check inside the lock stops a thread that waited on the lock from replacing
        // a manager that another thread has just made.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
