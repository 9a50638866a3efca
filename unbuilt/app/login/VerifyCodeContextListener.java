package app.login;

import android.content.Context;

import com.cyrerio.uni.business.login.Hilt_VerifyCodeActivity;
import contextaware.ContextAttachListener;

public final class VerifyCodeContextListener implements ContextAttachListener {

	public final Hilt_VerifyCodeActivity activity;

	public VerifyCodeContextListener(Hilt_VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAttachContext(Context context) {
		// The activity's injected flag keeps inject to one call across repeated context attaches.
		if (!this.activity.injected) {
			this.activity.injected = true;
			((VerifyCodeEntryPoint) this.activity.generatedComponent()).inject();
		}
	}
}
