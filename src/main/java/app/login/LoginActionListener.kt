/*
 * One click handler for two controls on LoginFragment2, picked by actionId. Action 0 opens the
 * next login screen. Any other id toggles the agreement checkbox and records its new state.
 */
package app.login

import android.view.View
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import app.ui6.BaseFragment

class LoginActionListener(
    val owner: LoginFragment2,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val uid = LoginModel.lastLoginUserInfo.uid
                // A null or empty last uid opens LoginFragment; otherwise AccountLoginFragment
                // replaces the container, with no back stack entry.
                val target: BaseFragment = if (uid == null || uid.isEmpty()) {
                    LoginFragment()
                } else {
                   AccountLoginFragment()
                }
                owner.parentFragmentManager
                     .beginTransaction()
                     .replace(R.id.login_fragment, target)
                     .commit()
            }
            else -> {
                // The checkbox is toggled first, so the event reports the state after the click.
                owner.binding.agreeSelectIv.isSelected = !owner.binding.agreeSelectIv.isSelected
                TrackEvent("click")
                     .putString("page_name", "uni_login")
                     .putString("page_element", "check_protocol")
                     .putBoolean(
                         "check_protocol",
                         owner.binding.agreeSelectIv.isSelected
                     )
                     .putString("campaign", "register")
                     .track()
            }
        }
    }
}
