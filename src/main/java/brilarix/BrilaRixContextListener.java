/*
 * Listener run when the Hilt_BrilaRixActivity gets its context; it injects that activity's fields
 * through its generated component, once.
 */
package brilarix;

import android.content.Context;

import com.cyrerio.uni.business.feed.brilarix.BrilaRixActivity;
import com.cyrerio.uni.business.feed.brilarix.Hilt_BrilaRixActivity;

public final class BrilaRixContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
	public BrilaRixContextListener(Hilt_BrilaRixActivity activity) {
		this.activity = activity;
	}

	public final Hilt_BrilaRixActivity activity;

	@Override
	public void onContextAvailable(Context context) {
		// Marking the activity injected before the call means any later context callback leaves it
		// alone.
		if (!activity.injected) {
			activity.injected = true;
			// Throws ClassCastException unless the component implements BrilaRixInjector.
			BrilaRixInjector injector = (BrilaRixInjector) activity.generatedComponent();
			BrilaRixActivity brilaRixActivity = (BrilaRixActivity) activity;
			injector.injectBrilaRixActivity();
		}
	}
}
