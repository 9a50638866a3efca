/*
 * Listener run when the Hilt_UnityTestActivity gets its context; it performs that activity's field
 * injection at most once, through the activity's generated component.
 */
package app.unity;

import android.content.Context;

import com.cyrerio.unity.Hilt_UnityTestActivity;
import com.cyrerio.unity.UnityTestActivity;

public final class UnityTestContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
	public UnityTestContextListener(Hilt_UnityTestActivity activity) {
		this.activity = activity;
	}

	public final Hilt_UnityTestActivity activity;

	@Override
	public void onContextAvailable(Context context) {
		// The flag is set before injecting, so repeat callbacks skip it.
		if (!activity.injected) {
			activity.injected = true;
			// The generated component must implement UnityTestInjector, or this cast throws
			// ClassCastException.
			UnityTestInjector injector = (UnityTestInjector) activity.generatedComponent();
			// This cast also throws unless the Hilt_UnityTestActivity instance is really a
			// UnityTestActivity.
			UnityTestActivity testActivity = (UnityTestActivity) activity;
			injector.injectUnityTestActivity();
		}
	}
}
