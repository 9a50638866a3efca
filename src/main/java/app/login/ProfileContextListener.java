/*
 * Injects the activity through ProfileEntryPointZ once the activity reports that its context is
 * available.
 */
package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_ProfileActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ProfileContextListener implements OnContextAvailableListener {

	public final Hilt_ProfileActivity activity;

	public ProfileContextListener(Hilt_ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// The guard uses the activity's own injected field, so injection happens once however
		// often this fires.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((ProfileEntryPointZ) this.activity.generatedComponent()).inject();
		}
	}
}
