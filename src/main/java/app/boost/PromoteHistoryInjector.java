/*
 * Injects PromoteHistoryActivity through Hilt when its context becomes available. The activity's
 * injected flag turns every later callback into a no-op.
 */
package app.boost;

import android.content.Context;

import com.cyrerio.uni.business.boost.Hilt_PromoteHistoryActivity;
import com.cyrerio.uni.business.boost.PromoteHistoryActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PromoteHistoryInjector implements OnContextAvailableListener {
  public final Hilt_PromoteHistoryActivity activity;

  public PromoteHistoryInjector(Hilt_PromoteHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (activity.injected) {
      return;
    }
    // Marked before injection, so an exception thrown there does not lead to a second attempt.
    activity.injected = true;
    // The cast throws ClassCastException unless the generated component implements
    // PromoteHistoryComponent.
    PromoteHistoryComponent component = (PromoteHistoryComponent) activity.generatedComponent();
    PromoteHistoryActivity injectedType = (PromoteHistoryActivity) activity;
    component.inject();
  }
}
