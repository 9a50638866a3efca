/*
 * Collects a phone number and a dialing code, asks LoginViewModel to send an SMS code, and opens
 * VerifyCodeActivity when smsCodeSent fires. The code starts at 86, onCreate replaces it from the
 * SIM country when CountryRepository has a match, and a pick in CountrySelectActivity under
 * request code 100 can change it again. submit disables the button and shows loading, and both the
 * success and error observers dismiss the dialog and enable the button again. The activity is
 * registered with EventBus from onCreate to onDestroy and finishes on CloseLoginEvent, while each
 * lifecycle override wraps its super call in instrumentation calls.
 */
package com.cyrerio.uni.business.login

import analytics.TrackEvent
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import com.cyrerio.uni.business.login.country.CountrySelectActivity
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.viewModels
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import divider.CountryRepository
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityInputPhoneBinding
import app.ui.listing.ConfirmDialog
import app.event.CloseLoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import app.ui4.LiveDataObserver
import com.blankj.utilcode.util.KeyboardUtils
import display.StatusBarUtils

@QAPMInstrumented
@AndroidEntryPoint
class InputPhoneActivity : Hilt_InputPhoneActivity() {
    /**
     * Assigned in onCreate before any listener or observer reads it; touching it earlier throws,
     * as with any lateinit.
     */
    lateinit var binding: ActivityInputPhoneBinding
    /**
     * Makes the input_box click event fire at most once per activity instance; as a plain field it
     * starts false again in a recreated activity.
     */
    private var inputTracked = false
    /**
     * Read from the launching intent and passed on unchanged to VerifyCodeActivity.
     */
    var isBindingAccount = false

    companion object {
        const val RESULT_NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(InputPhoneActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyTo(window)
        binding = ActivityInputPhoneBinding.inflate(layoutInflater)
        // getBooleanExtra returns false when the launching intent carries no such extra.
        isBindingAccount = intent.getBooleanExtra("isBindingAccount", false)
        setContentView(binding.root)
        // Pairs with the unregister in onDestroy; onCloseLoginFragment only receives events
        // between the two.
        EventBus.getDefault().register(this)
        // 根据 SIM 卡国家代码选择默认国家
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // An empty or unknown SIM country matches no entry, which leaves the code at the 86
        // field default.
        val iso = tm.simCountryIso.uppercase(Locale.getDefault())
        var found = countryCode
        for (info in CountryRepository.countries) {
            // The compare ignores case, so a SIM value such as "us" matches an entry whose iso is
            // "US".
            if (info.iso.equals(iso, true)) {
                found = info.code
                break
            }
        }
        // The lookup overwrites the 86 initializer only when the SIM country matches an entry.
        countryCode = found
        // The title shows the code with a plus, for example 86 becomes "+86", and tapping it opens
        // the country picker.
        binding.titleText.text = "+$countryCode"
        binding.leftIcon.setOnClickListener { backClick() }
        binding.submitButton.setOnClickListener { submit() }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 首次输入后上报 click 事件，记录页面与输入框
                if (!inputTracked) {
                    // Set before the event is sent, so every later edit skips this block.
                    inputTracked = true
                    TrackEvent("click").putString("page_name", "phone_number")
                        .putString("page_element", "input_box")
                        .putInt("login_page_type", 1)
                        .putString("campaign", "register")
                        .track()
                }
            }

        })
        binding.rightIcon.setOnClickListener {
        }
        binding.searchIcon.setOnClickListener { submit() }
        binding.titleText.setOnClickListener { selectPhoneZone() }
        // The zone and phone extras are read from countryCode and the field when the result
        // arrives, not when submit was called.
        LiveDataObserver.observe(this, loginViewModel.smsCodeSent) {
            dismissDialog()
            val intent = Intent(this, VerifyCodeActivity::class.java)
            intent.putExtra("zone", countryCode.toString())
            intent.putExtra("phone", binding.inputField.text.toString())
            intent.putExtra("login_page_type", 1)
            intent.putExtra("isBindingAccount", isBindingAccount)
            intent.putExtra("accountChange", accountChange)
            startActivity(intent)
            TrackEvent("login").putString("action", "third_party_success")
                .putString("register_type", "PH")
                .putBoolean("is_guest", LoginModel.userInfo.guestid.isNotEmpty())
                .track()
            // Re-enables the button that submit disabled.
            binding.submitButton.isEnabled = true
        }
        LiveDataObserver.observe(this, loginViewModel.error) {
            dismissDialog()
            // Any error resets accountChange, so the next VerifyCodeActivity launch passes false
            // unless something sets it again.
            accountChange = false
            binding.submitButton.isEnabled = true
            // Only code 1105 opens a dialog; every other error just ends the loading state.
            if (it.code == 1105) {
                val string = getString(R.string.this_s_account_has_been, getString(R.string._phone))
                val spannableStringBuilder =
                    SpannableStringBuilder(string.replace("(", "").replace(")", ""))
                // Bold the part the string marks with parentheses; the brackets themselves are removed
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    string.indexOf("("),
                    string.indexOf(")") - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                ConfirmDialog.Launcher.show(
                    this,
                    getString(R.string.notice),
                    spannableStringBuilder,
                    getString(R.string.cancel),
                    getString(R.string._login),
                    true,
                    GuestLostListener(this),
                    true
                )
                // Impression logged each time the 1105 dialog is shown.
                TrackEvent("impr").putString("page_name", "guest_lost_confirm")
                    .putString("campaign", "register")
                    .track()
            }
        }
        // Page view logged once for each onCreate, so a recreated activity logs it again.
        TrackEvent("pv").putString("page_name", "phone_number")
            .putString("campaign", "register")
            .track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick keeps the current code, and a missing extra falls back to it too.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The picker returns the dialing code as an Int under the extra "data".
            countryCode = data!!.getIntExtra("data", countryCode)
            binding.titleText.text = "+$countryCode"
        }
    }

    private fun backClick() {
        finish()
    }

    private fun selectPhoneZone() {
        // Request code 100 is the one onActivityResult reads the chosen country for.
        startActivityForResult(Intent(this, CountrySelectActivity::class.java), 100)
    }

    var accountChange = false
    /**
     * An empty field gets a toast and the button back at once; any other text is tracked, sent to
     * sendSmsCode and followed by the loading dialog.
     */
    private fun submit() {
        binding.submitButton.isEnabled = false
        // Only emptiness is checked here; any other text goes to sendSmsCode as typed.
        if (binding.inputField.text.toString().isEmpty()) {
            Toast.makeText(this, R.string.phone, Toast.LENGTH_SHORT).show()
            binding.submitButton.isEnabled = true
        } else {
            TrackEvent("login").putString("action", "third_party_click")
                .putString("register_type", "PH")
                .track()
            loginViewModel.sendSmsCode(countryCode.toString(), binding.inputField.text.toString(), null)
            showLoading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //释放资源
        KeyboardUtils.fixSoftInputLeaks(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Default value; onCreate replaces it from the SIM country, when one matches, before the
     * title is first shown.
     */
    var countryCode = 86
    /**
     * Created on first access, which is the observer setup in onCreate, and scoped to this
     * activity.
     */
    val loginViewModel: LoginViewModel by viewModels()

    @Subscribe
    fun onCloseLoginFragment(event: CloseLoginEvent) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, InputPhoneActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(InputPhoneActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(InputPhoneActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(InputPhoneActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(InputPhoneActivity::class.java.name)
        super.onStop()
    }

    /**
     * Logs a click on the login_type element with the given value as register_type, passing null
     * through as given.
     */
    fun trackRegisterType(page_name: String?) {
        TrackEvent("click").putString("page_name", "phone_number")
            .putString("page_element", "login_type")
            .putString("register_type", page_name)
            .putString("campaign", "register")
            .track()
    }

}
