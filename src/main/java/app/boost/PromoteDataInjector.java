/*
 * Performs Hilt injection for PromoteDataActivity when its context becomes available. Repeat
 * callbacks are ignored through the activity's injected flag.
 */
package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.Hilt_PromoteDataActivity;
import com.cyrerio.uni.business.boost.PromoteDataActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PromoteDataInjector implements OnContextAvailableListener {
  public final Hilt_PromoteDataActivity activity;

  public PromoteDataInjector(Hilt_PromoteDataActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag is marked first, so a failing inject call is not repeated.
    activity.injected = true;
    // The cast throws ClassCastException unless the generated component implements
    // PromoteDataComponent.
    PromoteDataComponent component = (PromoteDataComponent) activity.generatedComponent();
    PromoteDataActivity injectedType = (PromoteDataActivity) activity;
    component.inject();
  }
}
