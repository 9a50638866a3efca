/*
 * Runs Hilt injection for GrowthBoostActivity when its context becomes available. The activity's
 * injected flag makes later context callbacks return early.
 */
package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.GrowthBoostActivity;
import com.cyrerio.uni.business.boost.Hilt_GrowthBoostActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class GrowthBoostInjector implements OnContextAvailableListener {
  public final Hilt_GrowthBoostActivity activity;

  public GrowthBoostInjector(Hilt_GrowthBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    // Inject only once per activity instance.
    if (activity.injected) {
      return;
    }
    // Set before injecting, so a throwing inject call is not retried.
    activity.injected = true;
    GrowthBoostComponent component = (GrowthBoostComponent) activity.generatedComponent();
    GrowthBoostActivity injectedType = (GrowthBoostActivity) activity;
    // The cast throws ClassCastException unless the component implements GrowthBoostComponent.
    component.inject();
  }
}
