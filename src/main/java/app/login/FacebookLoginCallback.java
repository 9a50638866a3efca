package app.login;

import com.cyrerio.uni.business.login.FacebookLoginActivity;
import com.cyrerio.uni.business.login.LoginModel;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * The Facebook sign-in result of the login button: a token is sent on to the app's login, a
 * cancel closes the activity, an error is reported as a failed login.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

	public final FacebookLoginActivity activity;

	public FacebookLoginCallback(FacebookLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult result) {
		activity.loginWithFacebookToken(result.getAccessToken().getToken(), LoginModel.INSTANCE.getUserInfo().getGuestid());
	}

	@Override
	public void onCancel() {
		activity.finish();
	}

	@Override
	public void onError(FacebookException error) {
		FacebookLoginActivity.Companion.handleLoginError(activity, -1, "login fail[" + error.getMessage() + "]", null);
	}
}
