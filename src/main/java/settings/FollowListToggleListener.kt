/*
 * Handles the follow-list visibility switch. It turns the checked state into 1 or 0, shows
 * loading, starts an updater and applier pair through the view model, and logs an analytics click
 * event.
 */
package settings

import android.widget.CompoundButton
import app.settings.FansInvisibleApplier
import app.settings.FansInvisibleUpdater
import lambda.LambdaBase

internal class FollowListToggleListener(
    val fragment: SettingsFragment,
) : LambdaBase(2),
    Function2<CompoundButton, Boolean, Unit> {
    override fun invoke(
        view: CompoundButton,
        isChecked: Boolean,
    ) {
        // For example, checked gives 1, which yields action "open" below, while unchecked gives 0
        // and "close".
        val value = if (isChecked) 1 else 0
        fragment.showLoading()
        fragment.viewModel.launchWithLifecycle(
            FansInvisibleUpdater(fragment.viewModel, value),
            FansInvisibleApplier(fragment.viewModel, value),
        )
        val action = if (value != 0) "open" else "close"
        analytics.TrackEvent.create("click", "page_name", "setting", "campaign", "relationship")
            .putString("action", action)
            .putString("page_element", "follow_list_view")
            .track()
    }
}
