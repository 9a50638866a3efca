/*
 * Injects PromoteWorkActivity through Hilt when its context becomes available. Later callbacks are
 * skipped through the activity's injected flag.
 */
package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.Hilt_PromoteWorkActivity;
import com.cyrerio.uni.business.boost.PromoteWorkActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PromoteWorkInjector implements OnContextAvailableListener {
  public final Hilt_PromoteWorkActivity activity;

  public PromoteWorkInjector(Hilt_PromoteWorkActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // Flag set first, so a failed injection is not retried.
    activity.injected = true;
    // The cast throws ClassCastException unless the generated component implements
    // PromoteWorkComponent.
    PromoteWorkComponent component = (PromoteWorkComponent) activity.generatedComponent();
    PromoteWorkActivity injectedType = (PromoteWorkActivity) activity;
    component.inject();
  }
}
