/*
 * Collects a new user's nickname, gender and birthday, enables the done button only when all three
 * are present, and sends them to LoginViewModel.updateUserInfo. Gender taps, nickname edits and
 * the birthday picker callback each end in updateSubmitState, which reads the shared birthday
 * field and the views to toggle the button. A successful update opens MainActivity, records
 * registration analytics and closes this screen, while an error only hides the loading dialog and
 * copies the message. Lifecycle overrides wrap their superclass calls with performance
 * instrumentation hooks.
 */
package com.cyrerio.uni.business.login

import analytics.GAModel
import analytics.TrackEvent
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import app.core.NtpClock
import com.appsflyer.AppsFlyerLib
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import config.BuildInfo
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityProfileBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import app.picker.BirthdayPicker
import app.picker.DateSelectListener
import display.StatusBarUtils
import app.bud.util.KvUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Random

@AndroidEntryPoint
@QAPMInstrumented
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * Assigned in onCreate before setContentView; every listener and DateSetListener reaches the
     * views through it, so nothing may use it before onCreate runs.
     */
    lateinit var binding: ActivityProfileBinding
    /**
     * Taken from the launch extra, else from the stored value, else "PH"; it is sent with the
     * start and success events and mapped to a platform number.
     */
    private var registerType: String? = null
    /**
     * Written only by DateSetListener in yyyy-MM-dd form; while null or empty the done button
     * stays disabled and its click does nothing.
     */
    var birthday: String? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Each flag lets its click event fire once per activity instance; they are plain fields, so a
     * recreated activity sends them again.
     */
    private var nameTracked = false
    private var ageTracked = false
    private var genderTracked = false
    val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(ProfileActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyTo(this.window)
        this.binding = ActivityProfileBinding.inflate(this.layoutInflater)
        registerType = intent.getStringExtra("registerType")
            ?: KvUtil.getString("registerType", "PH")
        setContentView(binding.root)

        binding.boySelect.isSelected = false
        binding.girlSelect.isSelected = false
        binding.done.isEnabled = false
        intent.getStringExtra("type")

        binding.boySelect.setOnClickListener { onSelect(it) }
        binding.girlSelect.setOnClickListener { onSelect(it) }
        binding.done.setOnClickListener {
            // Gender becomes "M" when the boy button is selected and "F" otherwise, relying on
            // updateSubmitState to keep the button disabled until one is chosen. nextInt(7) yields
            // 0 to 6, so the wallpaper ranges from wallpaper1.png to wallpaper7.png, e.g. 3 gives
            // wallpaper4.png.
            if (birthday?.isNotEmpty() == true) {
                showLoading()
                viewModel.updateUserInfo(
                    mapOf(
                        "nickname" to binding.nickname.getText().toString(),
                        "gender" to (if (binding.boySelect.isSelected()) "M" else "F"),
                        "birthday" to birthday,
                        "wallpaper" to "wallpaper" + ((Random().nextInt(7) + 1)) + ".png"
                    )
                )
            }
        }
        binding.nickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including deletions, so emptying the nickname disables
                // the done button again.
                updateSubmitState()

                if (!nameTracked) {
                    nameTracked = true
                    val event = TrackEvent("click")
                    event.putString("page_name", "start")
                    event.putString("page_element", "input_name")
                    event.putString("campaign", "start")
                    event.track()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewModel.apply {
            observe(updatedUserInfo) {
                dismissDialog()
                // MainActivity is started before the events are sent, and finish comes last, so
                // this screen leaves the back stack once registration succeeds.
                startActivity(Intent(this@ProfileActivity, MainActivity::class.java))
                val registerSuccess = TrackEvent("register")
                registerSuccess.putString("register_type", registerType)
                registerSuccess.putString("action", "register_success")
                registerSuccess.putString("account_id", it.uid!!)
                registerSuccess.track();

                val purchaseEvent = TrackEvent("")
                purchaseEvent.putString("type", "user_set")
                purchaseEvent.putString("register_type", registerType)
                // Maps the register type to a number: "PH" gives 0, "GO" gives 1, "FB" gives 2,
                // and any other value falls back to 0, the same as "PH".
                purchaseEvent.putInt(
                    when (registerType) {
                        "PH" -> 0
                        "GO" -> 1
                        "FB" -> 2
                        else -> 0
                    }, "platform"
                )
                purchaseEvent.putLong(NtpClock.currentSeconds, "register_time")
                purchaseEvent.track()
                // 埋点appsflyer
                val params: HashMap<String, Any> = HashMap()
                // A missing uuid becomes an empty string because the map accepts only non-null
                // values.
                params["uuid"] = BuildInfo.uuid ?: ""
                params["ta_distinct_id"] =
                    GAModel.ssInstance.distinctId
                params["af_customer_user_id"] =
                    GAModel.ssInstance.distinctId
                AppsFlyerLib.getInstance().logEvent(
                    applicationContext,
                    "af_complete_registration",
                    params
                )
                finish()
            }
            observe(error) {
                dismissDialog()
                // Failure leaves the form filled in and the button enabled, so the user can press
                // done again.
                it.message?.let { message -> copyToClipboard(message) }
            }
        }

        // Every child of brithdayEdit opens the same picker, so tapping any digit box selects the
        // whole date at once.
        val birthdayClick = View.OnClickListener { view ->
            BirthdayPicker.show(this, DateSetListener(this, view))
        }
        for (i in 0 until binding.brithdayEdit.childCount) {
            binding.brithdayEdit.getChildAt(i).setOnClickListener(birthdayClick)
        }
        //register_start
        val event = TrackEvent("register")
        // Reports the start of registration with the account id from LoginModel and the register
        // type resolved above.
        event.putString("action", "register_start")
        event.putString("account_id", LoginModel.uid);
        event.putString("register_type", registerType);
        event.track()
        // Called last so the measured creation time covers all of the setup above.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ProfileActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ProfileActivity::class.java.getName())
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ProfileActivity::class.java.getName())
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    fun onSelect(view: View) {
        // Comparing the tapped view by identity makes the two buttons mutually exclusive: tapping
        // one deselects the other.
        binding.boySelect.isSelected = view == binding.boySelect
        binding.girlSelect.isSelected = view == binding.girlSelect
        updateSubmitState()
        // Focus is cleared from the nickname field once a gender is picked.
        binding.nickname.clearFocus()

        if (!genderTracked) {
            genderTracked = true
            val event = TrackEvent("click")
            event.putString("page_name", "start")
            event.putString("page_element", "select_gender")
            event.putString("campaign", "start")
            event.track()
        }
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ProfileActivity::class.java.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ProfileActivity::class.java.getName())
        super.onStop()
    }

    /**
     * The button is enabled only when the birthday is non-empty, the nickname has text and one
     * gender is selected; any one missing disables it.
     */
    fun updateSubmitState() {
        val validBirth = !TextUtils.isEmpty(this.birthday)
        val hasName = binding.nickname.text.toString().isNotEmpty()
        val genderSelected = binding.boySelect.isSelected || binding.girlSelect.isSelected
        val perfect = hasName && genderSelected && validBirth
        binding.done.isEnabled = perfect
    }

    /**
     * Picker callback that stores the chosen date in the activity, shows its digits in the eight
     * single-character boxes and rechecks the done button.
     */
    class DateSetListener(
        private val activity: ProfileActivity,
        private val view: View
    ) :
        DateSelectListener {
        override fun onDateSet(date: Date) {
            // The date is formatted with the activity's yyyy-MM-dd formatter, so splitting on "-"
            // yields year, month and day parts of fixed length.
            activity.birthday = activity.dateFormat.format(date)
            // year fills four boxes, month and day two boxes each
            activity.birthday?.split("-")?.forEachIndexed { i, part ->
                when (i) {
                    0 -> {
                        activity.binding.edit5.setText(part.toCharArray()[0].toString())
                        activity.binding.edit6.setText(part.toCharArray()[1].toString())
                        activity.binding.edit7.setText(part.toCharArray()[2].toString())
                        activity.binding.edit8.setText(part.toCharArray()[3].toString())
                    }

                    1 -> {
                        activity.binding.edit3.setText(part.toCharArray()[0].toString())
                        activity.binding.edit4.setText(part.toCharArray()[1].toString())
                    }

                    2 -> {
                        activity.binding.edit1.setText(part.toCharArray()[0].toString())
                        activity.binding.edit2.setText(part.toCharArray()[1].toString())
                    }
                }
            }
            // Must run after birthday is set so the new value counts toward enabling the button.
            activity.updateSubmitState()

            // The age event is sent only on the first date chosen; later changes update the boxes
            // without tracking.
            if (!activity.ageTracked) {
                val event = TrackEvent("click")
                event.putString("page_name", "start")
                event.putString("page_element", "select_age")
                event.putString("campaign", "start")
                event.track()

                activity.ageTracked = true
            }
        }
    }
}
