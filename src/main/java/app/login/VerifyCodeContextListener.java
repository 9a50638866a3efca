/*
 * Injects the activity through VerifyCodeEntryPoint when the activity reports that its context is
 * available.
 */
package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_VerifyCodeActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class VerifyCodeContextListener implements OnContextAvailableListener {

	public final Hilt_VerifyCodeActivity activity;

	public VerifyCodeContextListener(Hilt_VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// Checked and set on the activity itself, so one injection covers every callback.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((VerifyCodeEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
