package app.login;

import app.dispatch.PendingResult;
import com.cyrerio.uni.business.login.FacebookLoginActivity;

/**
 * Only keeps the activity it was created for, with no callbacks of its own.
 */
public final class FacebookLoginCallback implements PendingResult<com.facebook.login.a0_2> {

	public final FacebookLoginActivity activity;

	public FacebookLoginCallback(FacebookLoginActivity activity) {
		this.activity = activity;
	}
}
