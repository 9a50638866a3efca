/*
 * Injects PromotableWorkActivity through Hilt once its context is available. It reuses the
 * activity's injected flag, so repeated context callbacks do nothing.
 */
package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.Hilt_PromotableWorkActivity;
import com.cyrerio.uni.business.boost.PromotableWorkActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PromotableWorkInjector implements OnContextAvailableListener {
  public final Hilt_PromotableWorkActivity activity;

  public PromotableWorkInjector(Hilt_PromotableWorkActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // The flag flips before injection, so an exception from inject is not followed by a retry.
    activity.injected = true;
    // The cast throws ClassCastException unless the generated component implements
    // PromotableWorkComponent.
    PromotableWorkComponent component = (PromotableWorkComponent) activity.generatedComponent();
    PromotableWorkActivity injectedType = (PromotableWorkActivity) activity;
    component.inject();
  }
}
