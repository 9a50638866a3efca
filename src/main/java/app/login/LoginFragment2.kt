/*
 * Builds a uid-and-password login screen. onCreateView only inflates the view and tracks a page
 * view, while the listeners, the terms text and the input fields are set up in onResume, so they
 * are rebuilt on every resume. The uid field is prefilled from the default MMKV store, and the
 * remember-me toggle reads its saved flag from there too. Each resume also removes any stored
 * password. Each input container shows its clear button only while its field has text, through
 * UidTextWatcher and PasswordTextWatcher.
 */
package app.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.TrackEvent
import app.clicks.ClickDispatcher
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import app.dispatch.ConfirmCancelClickListener
import app.ui.binding.SearchInputBinding
import app.ui.binding.UniLoginBinding
import app.ui6.BaseFragment
import com.applovin.impl.GalleryPropListener
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.R
import logging.AppLogger
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2

/**
 * Login screen using a uid and password, with remember-me state and the saved uid read from the
 * default MMKV store.
 */
class LoginFragment2 : BaseFragment() {

    companion object {
        /**
         * Builds and sends a login_fail event carrying the given code and message, with
         * register_type fixed to UNI.
         */
        fun reportLoginFailure(fragment: LoginFragment2, code: Int, msg: String) {
            TrackEvent("login").apply {
                putString("action", "login_fail")
                putString("register_type", "UNI")
                putInt(code, "error_code")
                putString("msg", msg)
            }.track()
        }
    }

    lateinit var binding: UniLoginBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UniLoginBinding.inflate(layoutInflater)

        TrackEvent("pv").apply {
            putString("page_name", "uni_login")
            putInt(2, "login_page_type")
            putString("campaign", "register")
            track()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        binding.agreeSelectIv.apply {
            // The agreement checkbox is selected again on every resume, so a deselection does not
            // survive leaving and returning. trackLoginClick reports this state as check_protocol.
            isSelected = true

            setOnClickListener(LoginActionListener(this@LoginFragment2, 1))
        }

        val hint = getString(R.string.agree_hint)
        try {
            // the text in the first and in the last brackets becomes a link
            val str = hint.replace(Regex( "\\("), " ").replace(Regex("\\)"), " ")
            val ss = SpannableStringBuilder(str)
            // With no bracket in hint, indexOf returns -1 and setSpan throws, and the catch then
            // falls back to the plain hint text.
            ss.setSpan(TermsSpan(this), hint.indexOf("("), hint.indexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(PrivacySpan(this), hint.lastIndexOf("("), hint.lastIndexOf(")") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.agree.apply {
                text = ss
                // Without LinkMovementMethod, the text view does not pass taps on to clickable
                // spans.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            AppLogger.e(e, "login")
            binding.agree.text = hint
        }

        binding.back.setOnClickListener(LoginActionListener(this, 0))

        // Defaults to false when the key was never written.
        val remember = MMKV.defaultMMKV().getBoolean("uni_login_pwd_remember_me", false)
        binding.rememberMeIv.apply {
            isSelected = remember
            setOnClickListener(ClickDispatcher2(this@LoginFragment2, 16))
        }

        binding.login.setOnClickListener(ClickDispatcher3(this, 15))

        // guest mode login
        binding.guestModeLogin.setOnClickListener(ConfirmCancelClickListener(this, 18))

        binding.fbLogin.setOnClickListener(GalleryPropListener(this, 18))

        binding.googleLogin.setOnClickListener(SharedClickDispatcher(this, 23))

        binding.phLogin.apply {
            visibility = View.GONE
            setOnClickListener(SharedClickDispatcher2(this@LoginFragment2, 26))
        }

        // uid
        binding.nameEtContainer.apply container@{
            clearButton.apply {
               visibility = View.GONE
                setOnClickListener(SharedClickDispatcher3(this@container, 19))
            }

            contentInput.apply {
                inputType = InputType.TYPE_CLASS_TEXT
                this.hint = getString(R.string.uid_number)
                // The watcher is attached before the saved uid is set. setText therefore triggers
                // it, and the clear button appears for a prefilled uid.
                addTextChangedListener(UidTextWatcher(this@container))

                // Only an empty field is filled, so text typed before a later resume is kept. A
                // missing key yields "", which leaves the field empty.
                MMKV.defaultMMKV().getString("uni_login_uid", "").also {
                    if (text.isNullOrEmpty()) setText(it)
                }
            }
        }

        // password
        binding.pwdEtContainer.apply container@{
            clearButton.apply {
                visibility = View.GONE
                setOnClickListener(SharedClickDispatcher4(this@container, 14))
            }

            visibilityToggle.apply {
                visibility = View.VISIBLE
                setOnClickListener(ClickDispatcher(this@container, 18))
            }

            contentInput.apply {
                this.hint = getString(R.string.password)
                // The password variation masks the typed characters in the field.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                addTextChangedListener(PasswordTextWatcher(this@container))

                // Remember-me keeps only the uid; a password an earlier login stored is removed.
                MMKV.defaultMMKV().remove("uni_login_pwd")
            }
        }
    }

    override fun lazyLoad() {
    }

    /**
     * Sends a click event with the chosen register type and whether the agreement checkbox is
     * selected at the moment of the click.
     */
    fun trackLoginClick(registerType: String) {
        TrackEvent("click").apply {
            putString("page_name", "uni_login")
            putString("page_element", "login_type")
            putBoolean("check_protocol", binding.agreeSelectIv.isSelected)
            putString("register_type", registerType)
            putString("campaign", "register")
            putInt(2, "login_page_type")
            track()
        }
    }

    /**
     * Shows the container's clear button when the text is non-empty and hides it otherwise; a null
     * Editable counts as empty.
     */
    internal class UidTextWatcher(val binding: SearchInputBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            binding.clearButton.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Same rule as UidTextWatcher, applied to the password container's clear button.
     */
    internal class PasswordTextWatcher(val binding: SearchInputBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            binding.clearButton.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
    }
}
