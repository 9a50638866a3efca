package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_ProfileActivity;
import contextaware.ContextAttachListener;

public final class ProfileContextListener implements ContextAttachListener {

	public final Hilt_ProfileActivity activity;

	public ProfileContextListener(Hilt_ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAttachContext(Context context) {
		// The activity's injected flag keeps inject to one call across repeated context attaches.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((ProfileEntryPointZ) this.activity.generatedComponent()).inject();
		}
	}
}
