/*
 * When the activity's context becomes available, injects the held Hilt_CompetitionSignUpActivity
 * once, by casting its component to CompetitionSignUpEntryPoint.
 */
package app.fenravo;

import android.content.Context;

import com.cyrerio.uni.business.competition.Hilt_CompetitionSignUpActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CompetitionSignUpInjector implements OnContextAvailableListener {
    public final Hilt_CompetitionSignUpActivity activity;

    public CompetitionSignUpInjector(Hilt_CompetitionSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_CompetitionSignUpActivity hiltActivity = activity;
        // The injected flag on the activity is set before injecting, so repeated callbacks inject
        // nothing.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((CompetitionSignUpEntryPoint) hiltActivity.generatedComponent()).injectCompetitionSignUpActivity();
        }
    }
}
