/*
 * Starts the profile editing activity from the settings fragment, then records the click.
 */
package settings

import android.content.Intent
import android.view.View
import lambda.LambdaBase
import com.cyrerio.uni.business.profile.EditProfileActivity

internal class EditProfileClickListener(
    val fragment: SettingsFragment,
) : LambdaBase(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // requireContext throws if the fragment is not attached to a context.
        val intent = Intent(fragment.requireContext(), EditProfileActivity::class.java)
        fragment.startActivity(intent)
        fragment.trackClick("profile_edit")
    }
}
