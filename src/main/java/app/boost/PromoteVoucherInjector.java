/*
 * Triggers Hilt injection for PromoteVoucherActivity once its context is available. The activity's
 * injected flag keeps the work to a single run.
 */
package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.Hilt_PromoteVoucherActivity;
import com.cyrerio.uni.business.boost.PromoteVoucherActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PromoteVoucherInjector implements OnContextAvailableListener {
  public final Hilt_PromoteVoucherActivity activity;

  public PromoteVoucherInjector(Hilt_PromoteVoucherActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // Set ahead of injecting, so a failing inject call is not attempted again.
    activity.injected = true;
    // The cast throws ClassCastException unless the generated component implements
    // PromoteVoucherComponent.
    PromoteVoucherComponent component = (PromoteVoucherComponent) activity.generatedComponent();
    PromoteVoucherActivity injectedType = (PromoteVoucherActivity) activity;
    component.inject();
  }
}
