/*
 * Listener run when the Hilt_SNSettingActivity gets its context; it performs that activity's field
 * injection a single time through its generated component.
 */
package chatnotification;

import android.content.Context;

import com.cyrerio.uni.business.chat.system.Hilt_SNSettingActivity;
import com.cyrerio.uni.business.chat.system.SNSettingActivity;

public final class SNSettingContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
	public SNSettingContextListener(Hilt_SNSettingActivity activity) {
		this.activity = activity;
	}

	public final Hilt_SNSettingActivity activity;

	@Override
	public void onContextAvailable(Context context) {
		// The flag is flipped before injecting, so repeated context callbacks do nothing.
		if (!activity.injected) {
			activity.injected = true;
			// The component must implement SNSettingInjector or this cast throws.
			SNSettingInjector injector = (SNSettingInjector) activity.generatedComponent();
			SNSettingActivity settingActivity = (SNSettingActivity) activity;
			injector.injectSNSettingActivity();
		}
	}
}
