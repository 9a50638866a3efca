/*
 * Dispatches clicks for two fragments by action code. Code 0 checks whether a ModifyBudDialog's
 * bud may be recreated; any other value submits an ApplyStepTwoFragment's form. Each branch casts
 * fragment to its type, so the code must match the fragment passed in. The submit branch validates
 * the form, picks the contact channel from the region, and launches the update through the
 * fragment's view model.
 */
package app.profile

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import analytics.TrackEvent
import app.timeline.coroutines.ApplyVerificationRequest as UpdateUserAction
import app.timeline.coroutines.UserFlagObserver as SetTrueAction
import app.ui4.copyToClipboard
import apply.ApplyStepTwoFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel

class FragmentClickListener(
    val action: Int,
    val fragment: Fragment,
): View.OnClickListener{
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val self = fragment as ModifyBudDialog
                val budEntity = self.budEntity
                // A bud with _private 0 or 2, ver above 1, or open 2 gets a message and the switch
                // reset to match open; any other bud is left alone.
                if (budEntity._private == 0 || budEntity._private == 2 || budEntity.ver > 1) {
                    fragment.getString(R.string.recreate_disallow_has_published).copyToClipboard()
                    self.binding.recreateSwitch.isChecked = budEntity.open != 0
                } else if (budEntity.open == 2) {
                    fragment.getString(R.string.recreate_disallow_from_recreate).copyToClipboard()
                    self.binding.recreateSwitch.isChecked = budEntity.open != 0
                }
            }

            else -> {
                val self = fragment as ApplyStepTwoFragment

                // The click is tracked before validation, so failed submits are counted too.
                TrackEvent("click")
                    .putString("page_name", "verification_fillout")
                    .putString("page_element", "submit")
                    .track()

                val name = self.binding.contactId.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    fragment.getString(R.string.please_enter_valid_characters).copyToClipboard()
                    return
                }

                val mainThemes = self.binding.mainTheme.text.toString()
                // Unlike the contact, the theme is not trimmed, so whitespace alone passes.
                if (TextUtils.isEmpty(mainThemes)) {
                    fragment.getString(R.string.please_enter_valid_characters).copyToClipboard()
                    return
                }

                // The form has no homepage field, so the homepage goes out empty.
                val homepage = ""
                var facebook = ""
                var whatsapp = ""
                var telegram = ""
                // Example: region ID puts the contact into whatsapp and leaves facebook and
                // telegram empty.
                when (LoginModel.region) {
                    "BR" -> telegram = name
                    "ID" -> whatsapp = name
                    else -> facebook = name
                }
                val view = self.viewModel
                view.launch(
                    UpdateUserAction(
                        view,
                        self.stepType,
                        facebook,
                        whatsapp,
                        telegram,
                        mainThemes,
                        homepage
                    ), SetTrueAction(view)
                )
            }
        }
    }
}
