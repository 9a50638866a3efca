/*
 * Injects a Hilt_VerificationActivity once its context is available, through the activity's
 * generated component cast to VerificationInjector. Setting the activity's injected flag first
 * makes later callbacks no-ops; the casts fail unless the activity is a VerificationActivity.
 */
package apply;

import android.content.Context;

import com.cyrerio.uni.business.verification.Hilt_VerificationActivity;
import com.cyrerio.uni.business.verification.VerificationActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VerificationContextListener implements OnContextAvailableListener {
  public final Hilt_VerificationActivity activity;
  public VerificationContextListener(Hilt_VerificationActivity activity) { this.activity = activity; }
  @Override public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      VerificationInjector injector = (VerificationInjector) activity.generatedComponent();
      VerificationActivity verificationActivity = (VerificationActivity) activity;
      injector.inject();
    }
  }
}
