package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_InputPhoneActivity;
import contextaware.ContextAttachListener;

public final class InputPhoneContextListener implements ContextAttachListener {

	public final Hilt_InputPhoneActivity activity;

	public InputPhoneContextListener(Hilt_InputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAttachContext(Context context) {
		// The activity's injected flag keeps inject to one call across repeated context attaches.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((InputPhoneEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
