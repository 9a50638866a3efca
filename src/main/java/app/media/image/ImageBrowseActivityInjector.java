/*
 * Injects ImageBrowseActivity once, at the moment the activity reports that its context is
 * available, by casting the activity's component to ImageBrowseComponent.
 */
package app.media.image;

import android.content.Context;

import com.cyrerio.uni.business.media.image.Hilt_ImageBrowseActivity;
import com.cyrerio.uni.business.media.image.ImageBrowseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ImageBrowseActivityInjector implements OnContextAvailableListener {

	public final Hilt_ImageBrowseActivity activity;

	public ImageBrowseActivityInjector(Hilt_ImageBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		// The flag lives on the activity itself, so repeated context callbacks inject only once.
		if (!activity.injected) {
			activity.injected = true;
			ImageBrowseComponent component = (ImageBrowseComponent) activity.generatedComponent();
			ImageBrowseActivity imageBrowseActivity = (ImageBrowseActivity) activity;
			component.injectImageBrowseActivity();
		}
	}
}
