package app.login;

import android.app.PendingIntent;
import android.content.IntentSender;

import app.errors.ThrowableTracker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyrerio.uni.business.login.GoogleLoginActivity;

/**
 * The success callback of the Google sign-in intent request (kind 0): it starts the sign-in.
 */
public final class LoginSuccessListener implements OnSuccessListener {

	public final int kind;
	public final Object target;


	public LoginSuccessListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onSuccess(Object o) {
		switch (kind) {
			case 0: {
				GoogleLoginActivity activity = (GoogleLoginActivity) target;
				final PendingIntent pendingIntent = (PendingIntent) o;
				try {
					// Request code 101 is used here and 100 in the fallback, so the activity's
					// result handling must accept both.
					activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 101, null, 0, 0, 0, null);
				} catch (IntentSender.SendIntentException e) {
					// Fall back to the plain sign-in intent
					activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 100);

					// Tracked only after the fallback has been launched.
					ThrowableTracker.INSTANCE.track("B0400", "GoogleLoginActivity IntentSender.SendIntentException happened", e);
				}
				break;
			}
			default: {
				// Other kinds were the Vungle SDK's own app-set-id callback (R8 merged it here); the
				// app passes only kind 0.
				break;
			}
		}
	}
}
