/*
 * Main login screen offering Google, account (uni), phone, Facebook and guest login, each recorded
 * as an analytics click. It also holds an agreement checkbox and a terms hint whose two bracketed
 * parts become clickable spans. Like the guest screen, it registers on EventBus in onCreateView
 * and unregisters in onDestroyView, and a CloseLoginEvent finishes the host activity. Its
 * companion reportLoginError shows a toast and logs a login_fail event.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.event.CloseLoginEvent
import app.ui.binding.LoginFragmentBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.FacebookLoginActivity
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.InputPhoneActivity
import com.cyrerio.uni.business.login.LoginModel
import logging.AppLogger
import app.ui.AppUtils
import analytics.TrackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui6.BaseFragment
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4

class LoginFragment : BaseScreenFragment() {
    /**
     * Must be set before onCreateView; it controls the phone button and login_page_type (1
     * visible, 2 hidden).
     */
    var phoneLoginVisible = false
    lateinit var binding: LoginFragmentBinding

    @Subscribe
    fun onCloseLoginFragment(event: CloseLoginEvent) {
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginFragmentBinding.inflate(layoutInflater)
        // Matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        // The agreement starts checked.
        binding.agreeSelectIv.isSelected = true
        binding.googleLogin.setOnClickListener {
            trackLoginClick("google_email")

            startActivity(Intent(context, GoogleLoginActivity::class.java))
        }
        // The account choice depends on whether an earlier account login left a uid.
        binding.uniModeLogin.setOnClickListener {
            trackLoginClick("uni_email")
            val ft =  parentFragmentManager.beginTransaction()
            val uid = LoginModel.lastLoginUserInfo.uid
            // A stored uid means an earlier account login exists, so the account screen is shown;
            // a null or empty uid opens the uid and password screen instead.
            val fragment: BaseFragment =
                if (!uid.isNullOrEmpty()) {
                    AccountLoginFragment()
                } else {
                    LoginFragment2()
                }
            ft.replace(R.id.login_fragment, fragment).commit()

        }
        // phone login is only offered when enabled for this page
        binding.phLogin.isVisible = phoneLoginVisible
        binding.phLogin.setOnClickListener {
            trackLoginClick("phone_email")
            startActivity(Intent(context, InputPhoneActivity::class.java))
        }
        //login fb
        binding.fbLogin.setOnClickListener {
            trackLoginClick("facebook_email")
            startActivity(Intent(context, FacebookLoginActivity::class.java))
        }
        // SharedClickDispatcher4 kind 13 tracks the click, checks the agreement box and sends the
        // guest login.
        binding.guestModeLogin.setOnClickListener(SharedClickDispatcher4(this, 13))
        //checkbox
        binding.agreeSelectIv.isSelected = true
        // Toggles first and then records the new checkbox state.
        binding.agreeSelectIv.setOnClickListener {
            binding.agreeSelectIv.isSelected = !binding.agreeSelectIv.isSelected
            TrackEvent("click")
                .putString("page_name", "uni_login")
                .putString("page_element", "check_protocol")
                .putBoolean("check_protocol", binding.agreeSelectIv.isSelected)
                .putString("campaign", "register")
                .track()
        }
        //terms
        val original = getString(R.string.agree_hint)
        try {
            // Swapping each bracket for a space keeps the string length, so indices taken from
            // original still point at the same characters in replace.
            val replace = original.replace(Regex("\\("), " ").replace(Regex("\\)"), " ")
            val spannedString = SpannableStringBuilder(replace)
            val firstStart = original.indexOf("(")
            val firstEnd = original.indexOf(")") + 1

            val secondStart = original.lastIndexOf("(")
            val secondEnd = original.lastIndexOf(")") + 1
            spannedString.setSpan(TermsClickSpan(this), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannedString.setSpan(PrivacyClickSpan(this), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.agree.text = spannedString
            // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
            binding.agree.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            AppLogger.e(e, "login")
            binding.agree.text = original
        }

        TrackEvent("pv")
            .putString("page_name", "login")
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
     * Adds the current check_protocol state to each login-type click.
     */
    fun trackLoginClick(registerType: String) {
        TrackEvent("click")
            .putString("page_name", "login")
            .putBoolean("check_protocol", binding.agreeSelectIv.isSelected)
            .putString("page_element", "login_type")
            .putString("register_type", registerType)
            .putString("campaign", "register")
            .putInt(if (phoneLoginVisible) 1 else 2,
                "login_page_type")
            .track()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Always tags the event as register_type "guest", with statusCode as error_code and the
         * same text as the toast.
         */
        fun reportLoginError(
            fragment: LoginFragment,
            statusCode: Int,
            message: String
        ) {

            AppUtils.showToast(fragment.context, message)
            TrackEvent("login")
                .putString("action", "login_fail")
                .putString("register_type", "guest")
                .putInt(statusCode, "error_code")
                .putString("msg", message)
                .track()
        }
    }
}
