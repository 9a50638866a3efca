/*
 * Injects the activity through PasswordEntryPoint when the activity's context becomes available.
 */
package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_PasswordCreateActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class PasswordCreateContextListener implements OnContextAvailableListener {

	public final Hilt_PasswordCreateActivity activity;

	public PasswordCreateContextListener(Hilt_PasswordCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// The injected flag lives on the activity and is set before inject, so later callbacks
		// skip the injection.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((PasswordEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
