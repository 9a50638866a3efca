package app.fenravo;

import android.content.Context;

import com.cyrerio.uni.business.competition.Hilt_CompetitionSignUpActivity;

import contextaware.ContextAttachListener;

/**
 * Injects the activity once when a context attaches; the context is unused.
 */
public final class CompetitionSignUpInjector implements ContextAttachListener {
    public final Hilt_CompetitionSignUpActivity activity;

    public CompetitionSignUpInjector(Hilt_CompetitionSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void inject(Context context) {
        Hilt_CompetitionSignUpActivity hiltActivity = activity;
        // Set first: later calls skip, even after a failed injection.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((CompetitionSignUpEntryPoint) hiltActivity.generatedComponent()).injectCompetitionSignUpActivity();
        }
    }
}
