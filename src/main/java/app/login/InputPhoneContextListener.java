/*
 * Injects the activity through InputPhoneEntryPoint as soon as the activity's context is
 * available.
 */
package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_InputPhoneActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class InputPhoneContextListener implements OnContextAvailableListener {

	public final Hilt_InputPhoneActivity activity;

	public InputPhoneContextListener(Hilt_InputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// The flag belongs to the activity, not the listener, so repeated callbacks inject only
		// once.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((InputPhoneEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
