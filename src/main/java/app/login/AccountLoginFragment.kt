/*
 * Shows the most recently logged-in account, with avatar and nickname from
 * LoginModel.lastLoginUserInfo, and attaches a click listener to each login button. It also
 * watches the view model. Once an SMS code is sent, it opens VerifyCodeActivity with the saved
 * zone and phone. An error hides the loading state and copies the error message to the clipboard.
 * While the view exists, the fragment is registered on the default EventBus, so a CloseLoginEvent
 * finishes the host activity.
 */
package app.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import androidx.fragment.app.viewModels
import app.clicks.ClickDispatcher
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import app.clicks.ClickHandler
import app.dispatch.ConfirmCancelClickListener
import app.event.CloseLoginEvent
import app.ui.binding.LoginBinding
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.VerifyCodeActivity
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AccountLoginFragment : HiltLoginFragment() {
    /**
     * Read only in onCreateView, for the phone button's visibility and the login_page_type value
     * (1 when enabled, 2 otherwise). It must therefore be set before the view is created, because
     * changing it later does not affect a view already built.
     */
    var phoneLoginEnabled = false

    lateinit var binding: LoginBinding

    /**
     * PhoneConfirmListener uses this view model to send the SMS code, and the result comes back
     * through the smsCodeSent observer in onCreateView.
     */
    val viewModel: LoginViewModel by viewModels()

    @Subscribe
    fun onCloseLoginFragment(event: CloseLoginEvent) {
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginBinding.inflate(layoutInflater)

        // Bg-color
        activity?.window?.decorView?.setBackgroundColor(Color.WHITE)

        // Paired with the unregister in onDestroyView; without this registration,
        // onCloseLoginFragment is never called.
        EventBus.getDefault().register(this@AccountLoginFragment)

        // A non-empty portrait is loaded as a thumbnail. Otherwise the default avatar is loaded
        // from the avatar field. Both are keyed by the uid.
        if (LoginModel.lastLoginUserInfo.portrait.isNotEmpty()) {
            binding.avatar.loadThumbnail(
                LoginModel.lastLoginUserInfo.uid,
                LoginModel.lastLoginUserInfo.portrait
            )
        } else {
            binding.avatar.loadAvatarDefault(LoginModel.lastLoginUserInfo.uid, LoginModel.lastLoginUserInfo.avatar)
        }

        binding.nameView.text = LoginModel.lastLoginUserInfo.nickname

        // login
        binding.loginButton.setOnClickListener(ClickDispatcher(this, 16))

        // facebook
        binding.fbLoginButton.setOnClickListener(ClickHandler(this, 14))

        // google
        binding.googleLoginButton.setOnClickListener(ClickDispatcher2(this, 15))

        // phone number login
        binding.phoneLoginButton.apply {
            visibility = if (phoneLoginEnabled) View.VISIBLE else View.GONE
            setOnClickListener(ClickDispatcher3(this@AccountLoginFragment, 14))
        }

        // uni login
        binding.uniModeLoginButton.setOnClickListener(ConfirmCancelClickListener(this, 17))

        LiveDataObserver.observe(this@AccountLoginFragment, viewModel.smsCodeSent) {
            hideLoading()

            val intent = Intent(activity, VerifyCodeActivity::class.java)
            // Both values are asserted non-null; they are the zone and phone that
            // PhoneConfirmListener sent the code to.
            intent.putExtra("zone", LoginModel.lastLoginZone!!)
            intent.putExtra("phone", LoginModel.lastLoginPhoneNum!!)
            intent.putExtra("login_page_type", 1)
            startActivity(intent)

            TrackEvent("login").apply {
                putString("action", "third_party_success")
                // is_guest is true when the current user info carries a non-empty guest id.
                putBoolean("is_guest", LoginModel.userInfo.guestid.isNotEmpty())
                putString("register_type", "PH")
                track()
            }
        }

        // login error observer
        LiveDataObserver.observe(this@AccountLoginFragment, viewModel.error) {
            hideLoading()
            // A null message leaves the clipboard untouched, since copyToClipboard is then not
            // called.
            it.message?.copyToClipboard()
        }

        TrackEvent("pv").apply {
            putString("page_name", "login_account")
            putInt(if (phoneLoginEnabled) 1 else 2, "login_page_type")
            putString("campaign", "register")
            track()
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Balances the register in onCreateView, so CloseLoginEvent is no longer delivered once
        // the view is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun lazyLoad() {
    }

    /**
     * Logs a click for the chosen registerType. is_guest is always false here, and login_page_type
     * follows phoneLoginEnabled, as in the page-view event.
     */
    fun trackAccountLoginClick(registerType: String) {
        TrackEvent("click").apply {
            putString("page_name", "login_account ")
            putString("page_element", "login_type")
            putString("register_type", registerType)
            putBoolean("is_guest", false)
            putString("campaign", "register")
            putInt(if (phoneLoginEnabled) 1 else 2, "login_page_type")
            track()
        }
    }
}
