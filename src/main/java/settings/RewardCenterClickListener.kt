/*
 * Navigates to the reward center route using the fragment's context, then records the click.
 */
package settings

import android.view.View
import lambda.LambdaBase
import router.buildUri

internal class RewardCenterClickListener(
    val fragment: SettingsFragment,
) : LambdaBase(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        buildUri("/reward/center").navigate(fragment.context, null)
        fragment.trackClick("reward_center")
    }
}
