/*
 * When a Google task fails, launches the sign-in client's plain sign-in intent with request code
 * 100, the same fallback code LoginSuccessListener uses, and then logs the exception.
 */
package app.login;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyrerio.uni.business.login.GoogleLoginActivity;
import logging.AppLogger;

public final class GoogleLoginFailureListener implements OnFailureListener {

	public final GoogleLoginActivity activity;

	public GoogleLoginFailureListener(GoogleLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Exception e) {
		activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 100);
		AppLogger.error(e, "GoogleLoginActivity");
	}
}
