/*
 * Injects the activity through LinkAccountEntryPointW once the activity reports that its context
 * is available.
 */
package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_LinkAccountActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class LinkAccountContextListener implements OnContextAvailableListener {

	public final Hilt_LinkAccountActivity activity;

	public LinkAccountContextListener(Hilt_LinkAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// The guard reads and sets the activity's own flag, so a second callback does nothing.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((LinkAccountEntryPointW) this.activity.generatedComponent()).inject();
		}
	}
}
