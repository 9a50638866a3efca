/*
 * Navigates to the creator center route on click, passing no context or extras, then records the
 * click.
 */
package settings

import android.view.View
import lambda.LambdaBase
import router.buildUri

internal class CreatorCenterClickListener(
    val fragment: SettingsFragment,
) : LambdaBase(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        buildUri("/creator/center").navigate(null, null)
        fragment.trackClick("creator_center")
    }
}
