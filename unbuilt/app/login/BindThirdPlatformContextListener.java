package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_BindThirdPlatformActivity;
import contextaware.ContextAttachListener;

public final class BindThirdPlatformContextListener implements ContextAttachListener {

	public final Hilt_BindThirdPlatformActivity activity;

	public BindThirdPlatformContextListener(Hilt_BindThirdPlatformActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAttachContext(Context context) {
		// The activity's injected flag keeps inject to one call, even if a context attaches more
		// than once.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((BindThirdPlatformEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
