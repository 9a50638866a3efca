/*
 * Injects the held Hilt_FenraVoActivity once, through FenraVoEntryPoint, when the
 * context-available callback fires.
 */
package app.fenravo;

import android.content.Context;

import com.cyrerio.uni.business.competition.Hilt_FenraVoActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FenraVoInjector implements OnContextAvailableListener {
    public final Hilt_FenraVoActivity activity;

    public FenraVoInjector(Hilt_FenraVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_FenraVoActivity hiltActivity = activity;
        // The activity's own flag is set first, so any later callback skips injection.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((FenraVoEntryPoint) hiltActivity.generatedComponent()).injectFenraVoActivity();
        }
    }
}
