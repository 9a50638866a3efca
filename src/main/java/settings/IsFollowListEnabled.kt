/*
 * Returns the view model's privateCollectsSwitch state, where a null value counts as false.
 */
package settings

import lambda.LambdaBase

internal class IsFollowListEnabled(
    val fragment: SettingsFragment,
) : LambdaBase(0),
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return fragment.viewModel.privateCollectsSwitch.value == true
    }
}
