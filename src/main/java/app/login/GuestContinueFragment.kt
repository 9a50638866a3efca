/*
 * Shows a "continue as guest" screen with the stored user's avatar and nickname, plus buttons to
 * move on to Facebook, Google, phone or account login. Each button records an analytics click
 * through trackGuestClick before it acts. In onCreate the fragment leaves straight away: under a
 * SplashActivity it first tries a cold-start ad, and if no ad is shown it calls openMainAndFinish.
 * Under any other host it calls openMainAndFinish directly. The fragment registers on EventBus in
 * onCreateView and unregisters in onDestroyView. While registered, a CloseLoginEvent finishes the
 * host activity.
 */
package app.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.event.CloseLoginEvent
import app.ui.binding.LoginBinding
import app.ads.SplashAdController
import app.clicks.ClickDispatcher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail

class GuestContinueFragment : BaseLoginFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginBinding
    /**
     * Read in onCreateView, so it must be set before the view is built; it shows the phone button
     * and sets login_page_type to 1, otherwise 2.
     */
    var phoneLoginVisible = false
    /**
     * When false, openMainAndFinish only finishes the activity and does not start MainActivity.
     */
    var navigateToMain = true

    /**
     * Delivered only between register in onCreateView and unregister in onDestroyView.
     */
    @Subscribe
    fun onCloseLoginFragment(event: CloseLoginEvent) {
        activity?.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actHost = activity
        // If tryShowColdStartAd returns true the fragment stays put; the return keeps the fallback
        // below from opening main a second time.
        if (actHost != null && actHost is SplashActivity) {
            val splashController = SplashAdController(actHost)
            if (!splashController.tryShowColdStartAd()) {
                openMainAndFinish()
            }
            return
        }
        openMainAndFinish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginBinding.inflate(layoutInflater)
        activity?.window?.let { window ->
            window.decorView?.setBackgroundColor(Color.WHITE)
        }
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering.
        EventBus.getDefault().register(this)

        // A non-empty portrait loads as a thumbnail; an empty one falls back to the default avatar
        // built from uid and avatar.
        if (LoginModel.userInfo.portrait.isNotEmpty()) {
            binding.avatar.loadThumbnail(LoginModel.userInfo.uid, LoginModel.userInfo.portrait)
        } else {
            binding.avatar.loadAvatarDefault(LoginModel.userInfo.uid, LoginModel.userInfo.avatar)
        }
        binding.nameView.text = LoginModel.userInfo.nickname
        //游客重连
        binding.loginButton.setOnClickListener(ClickDispatcher(this, 15))
        // Facebook only records the click here and starts no activity.
        binding.fbLoginButton.setOnClickListener {
            trackGuestClick("facebook_fast")
        }
        binding.googleLoginButton.setOnClickListener {
            trackGuestClick("google_fast")
            startActivity(Intent(context, GoogleLoginActivity::class.java))
        }
        binding.phoneLoginButton.isVisible = phoneLoginVisible
        binding.phoneLoginButton.setOnClickListener {
            trackGuestClick("phone_fast")
            // isBindingAccount=true is passed to the phone input screen.
            startActivity(Intent(context, InputPhoneActivity::class.java).putExtra("isBindingAccount", true))

        }
        binding.uniModeLoginButton.setOnClickListener {
            trackGuestClick("uni_fast")
            // Replaces the R.id.login_fragment container without adding to the back stack, so Back
            // does not return to this screen.
            val fragment = AccountLoginFragment()
            val ft =  parentFragmentManager.beginTransaction()
            ft.replace(R.id.login_fragment, fragment).commit()
        }
        // putInt takes the value first and the key second.
        TrackEvent("pv")
            .putString("page_name", "guest_continue")
            .putInt(if (phoneLoginVisible) 1 else 2,
                "login_page_type")
            .putString("campaign", "register")
            .track()
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun lazyLoad() {
    }

    /**
     * The activity is finished in both cases, so with navigateToMain false the user simply leaves.
     */
    fun openMainAndFinish() {
        if (navigateToMain) {
            val intent = Intent(activity, MainActivity::class.java)
            startActivity(intent)
        }
        activity?.finish()
    }

    /**
     * Marks the click as is_guest=true and copies the same login_page_type as the page view.
     */
    fun trackGuestClick(registerType: String) {
        TrackEvent("click")
            .putString("page_name", "guest_continue")
            .putString("page_element", "login_type")
            .putString("register_type", registerType)
            .putBoolean("is_guest", true)
            .putString("campaign", "register")
            .putInt(if (phoneLoginVisible) 1 else 2,
                "login_page_type")
            .track()
    }


    companion object {
        const val DEFAULT_FLAG = 0
    }

}
