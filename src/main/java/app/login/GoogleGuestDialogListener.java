/*
 * Answers the guest-loss confirmation dialog for Google login. Confirm sets the activity's
 * postLoginEvent and logs in with the stored token, cancel finishes the activity, and each choice
 * then records a click event naming the button.
 */
package app.login;

import analytics.TrackEvent;
import app.ui.listing.ConfirmDialog;
import com.cyrerio.uni.business.login.GoogleLoginActivity;

public final class GoogleGuestDialogListener implements ConfirmDialog.Callback {

	public final GoogleLoginActivity activity;
	public final String pendingValue;

	public GoogleGuestDialogListener(GoogleLoginActivity activity, String token) {
		this.activity = activity;
		this.pendingValue = token;
	}

	@Override
	public final void onConfirm() {
		activity.postLoginEvent = true;
		// The token comes from the constructor, and the second argument is null.
		activity.loginWithGoogleToken(pendingValue, null);
		TrackEvent event = new TrackEvent("click");
		event.put("page_name", "guest_lost_confirm");
		event.putString("page_element", "confirm").putString("campaign", "register").track();
	}

	@Override
	public final void onCancel() {
		activity.finish();
		TrackEvent event = new TrackEvent("click");
		event.put("page_name", "guest_lost_confirm");
		event.putString("page_element", "cancel").putString("campaign", "register").track();
	}

}
