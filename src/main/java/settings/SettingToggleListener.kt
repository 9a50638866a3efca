/*
 * Handles the private-collections switch by writing the new state into the view model, then
 * launching an update together with a saver for the same value.
 */
package settings

import android.widget.CompoundButton
import app.settings.PrivateCollectSwitchSaver
import app.settings.PrivateCollectUpdater
import lambda.LambdaBase

internal class SettingToggleListener(
    val fragment: SettingsFragment,
) : LambdaBase(2),
    Function2<CompoundButton, Boolean, Unit> {
    override fun invoke(
        view: CompoundButton,
        isChecked: Boolean,
    ) {
        // Because the value is set first, IsFollowListEnabled reads the new state right away.
        fragment.viewModel.privateCollectsSwitch.setValue(isChecked)
        fragment.viewModel.launchWithLifecycle(
            PrivateCollectUpdater(fragment.viewModel, isChecked),
            PrivateCollectSwitchSaver(isChecked),
        )
    }
}
