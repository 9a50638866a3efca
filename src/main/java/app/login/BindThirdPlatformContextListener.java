/*
 * Injects the activity through BindThirdPlatformEntryPoint once the activity reports that its
 * context is available.
 */
package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_BindThirdPlatformActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class BindThirdPlatformContextListener implements OnContextAvailableListener {

	public final Hilt_BindThirdPlatformActivity activity;

	public BindThirdPlatformContextListener(Hilt_BindThirdPlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// The flag is a field of the activity, so every listener attached to the same activity
		// shares it and injection runs once.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((BindThirdPlatformEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
