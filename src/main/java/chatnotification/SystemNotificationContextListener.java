/*
 * Listener run when the Hilt_SystemNotificationActivity gets its context; it injects that activity
 * once through the activity's generated component, guarded by the activity's injected flag.
 */
package chatnotification;

import android.content.Context;

import com.cyrerio.uni.business.chat.system.Hilt_SystemNotificationActivity;
import com.cyrerio.uni.business.chat.system.SystemNotificationActivity;

public final class SystemNotificationContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
	public SystemNotificationContextListener(Hilt_SystemNotificationActivity activity) {
		this.activity = activity;
	}

	public final Hilt_SystemNotificationActivity activity;

	@Override
	public void onContextAvailable(Context context) {
		// The flag is set before injecting, so later or reentrant callbacks do nothing.
		if (!activity.injected) {
			activity.injected = true;
			// Throws ClassCastException if the component does not implement
			// SystemNotificationInjector.
			SystemNotificationInjector injector = (SystemNotificationInjector) activity.generatedComponent();
			// This cast throws unless the instance is a SystemNotificationActivity.
			SystemNotificationActivity notificationActivity = (SystemNotificationActivity) activity;
			injector.injectSystemNotificationActivity();
		}
	}
}
