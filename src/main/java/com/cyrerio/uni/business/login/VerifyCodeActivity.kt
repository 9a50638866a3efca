/*
 * Runs the verification-code step of phone login. It reads zone, phone and flags from the intent,
 * submits the typed code through loginViewModel.emailLogin, and resends through sendSmsCode. A
 * CountdownHandler counts down once per second on the resend link, keeping it disabled until the
 * count reaches zero. It starts in onCreate and on resend, and restarts when smsCodeSent emits.
 * The userInfo and error observers close the loading dialog; on success the user is logged in, the
 * login screens are told to close over the event bus, and this activity finishes.
 */
package com.cyrerio.uni.business.login

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.TextView
import analytics.TrackEvent
import androidx.activity.viewModels
import org.greenrobot.eventbus.EventBus as EventCenter
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import app.ui.binding.SearchBarBinding
import app.event.CloseLoginEvent
import app.event.EmptyEvent
import app.ui4.copyToClipboard
import app.ui4.observe as observeTrans
import com.blankj.utilcode.util.KeyboardUtils as KeyboardHelper
import display.StatusBarUtils

@QAPMInstrumented
class VerifyCodeActivity : Hilt_VerifyCodeActivity() {
    lateinit var binding: SearchBarBinding
    val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Created on first need and kept for the activity's lifetime so that onDestroy can clear its
     * queued steps.
     */
    private var countdownHandler: CountdownHandler? = null // 定时器
    lateinit var zone: String
    lateinit var phone: String

    var loginPageType = DEFAULT_PAGE_TYPE
    /**
     * Set by the first text change and never cleared; until then the four button click events are
     * not tracked.
     */
    private var inputTracked = false
    var bindingAccount = false
    /**
     * When true, a successful login also posts an EmptyEvent.
     */
    private var accountChanged = false

    companion object {
        const val DEFAULT_PAGE_TYPE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(VerifyCodeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtils.applyTo(window)
        binding = SearchBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra gives null for an absent extra, and toString turns that into the text
        // "null", so both fields are always initialized.
        zone = intent.getStringExtra("zone").toString()
        phone = intent.getStringExtra("phone").toString()
        // Defaults to DEFAULT_PAGE_TYPE (0) and is attached to the page view, input and click
        // events.
        loginPageType = intent.getIntExtra("login_page_type", DEFAULT_PAGE_TYPE)
        bindingAccount = intent.getBooleanExtra("isBindingAccount", false)
        accountChanged = intent.getBooleanExtra("accountChange", false)

        setTitle(getString(R.string.verification_code))

        // The resend link starts disabled; only the final countdown step enables it again.
        binding.hintText.isEnabled = false
        binding.actionButton.setOnClickListener {

            if (inputTracked) {
                TrackEvent("click").apply {
                    putString("page_name", "code")
                    putString("login_type", "phone")
                    putString("page_element", "comfirm")
                }.apply {
                    putInt(loginPageType, "login_page_type")
                    putString("campaign", "register")
                }.track()
            }
            // The trimmed code goes to emailLogin with the zone and phone from the intent. The
            // outcome arrives through the userInfo or error observers below.
            val code = binding.searchInput.text.toString().trim()
            loginViewModel.emailLogin(zone, phone, code, null)
        }

        //点第三方登录，关闭键盘
        binding.rightIcon.setOnClickListener {
            if (inputTracked) {
                TrackEvent("click").apply {
                    putString("page_name", "code")
                    putString("page_element", "fb_gg")
                }.apply {
                    putInt(loginPageType, "login_page_type")
                    putString("campaign", "register")
                }.track()
            }
            KeyboardHelper.hideSoftInput(this)
        }

        binding.hintText.setOnClickListener {
            if (inputTracked) {
                TrackEvent("click").apply {
                    putString("page_name", "code")
                    putString("page_element", "resend")
                }.apply {
                    putInt(loginPageType, "login_page_type")
                    putString("campaign", "register")
                }.track()
            }
            if (countdownHandler == null) {
                countdownHandler = CountdownHandler(binding.hintText)
            }
            // The link is enabled only once a countdown has ended, so this starts the only chain;
            // a successful send below removes it before restarting the countdown.
            countdownHandler?.run {
                post(countdownTask)
                textView.isEnabled = false
            }
            // If the send succeeds, smsCodeSent restarts the countdown from the full count.
            loginViewModel.sendSmsCode(zone, phone, null)
        }


        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!inputTracked) {
                    inputTracked = true
                    TrackEvent("click").apply {
                        putString("page_name", "code")
                        putString("page_element", "input_box")
                    }.apply {
                        putInt(loginPageType, "login_page_type")
                        putString("campaign", "register")
                    }.track()
                }
            }
        })
        // Starts the first countdown as the screen opens. The step runs at once and shows 59, so
        // the link stays disabled for about 59 seconds.
        if (countdownHandler == null) {
            countdownHandler = CountdownHandler(binding.hintText)
        }

        countdownHandler?.run {
            post(countdownTask)
            textView.isEnabled = false
        }

        binding.leftIcon.setOnClickListener {
            finish()
        }

        binding.clearIcon.setOnClickListener {
            if (inputTracked) {
                TrackEvent("click").apply {
                    putString("page_name", "code")
                    putString("page_element", "fb_gg")
                }.apply {
                    putInt(loginPageType, "login_page_type")
                    putString("campaign", "register")
                }.track()
            }
            KeyboardHelper.hideSoftInput(this)
        }
        with(loginViewModel) {
            observeTrans(this@VerifyCodeActivity, smsCodeSent) {
                if (countdownHandler == null) {
                    countdownHandler = CountdownHandler(binding.hintText)
                }

                countdownHandler?.run {
                    // Removing the queued task first leaves a single chain. Otherwise the chain
                    // started by the resend click and the new one would both decrement, and the
                    // count would fall two per second.
                    removeCallbacks(countdownTask)
                    // Resets to 60 so the restarted count begins from the top, however far the
                    // earlier chain had got.
                    remainingSeconds = countdownSeconds
                    post(countdownTask)
                    textView.isEnabled = false
                }
                UniApp.context.getString(R.string.success).copyToClipboard()
                // is_guest is true when the stored user info has a non-empty guest id.
                TrackEvent("login").apply {
                    putString("action", "third_party_success")
                    putBoolean(
                        "is_guest",
                        LoginModel.userInfo.guestid.isNotEmpty()
                    ) // "is_guest" 字段，表示用户是否为游客
                    putString("register_type", "PH") // "register_type" 字段，表示注册类型，此处为 "PH"
                }.track()

            }
            // On login success the stored pending zone and phone are passed in, not the zone and
            // phone fields of this screen; then the login screens are closed and this one
            // finishes.
            observeTrans(this@VerifyCodeActivity, userInfo) {
                dismissDialog()
                LoginModel.loginUser(
                    this@VerifyCodeActivity,
                    it,
                    "PH",
                    LoginModel.pendingZone,
                    LoginModel.pendingPhoneNum
                )
                // Other login screens listening on the event bus close on this event. This screen
                // then finishes itself.
                EventCenter.getDefault().post(CloseLoginEvent())
                if (accountChanged) {
                    EventCenter.getDefault().post(EmptyEvent())
                }
                finish()
            }

            // On error the dialog is closed and the message, if any, goes to copyToClipboard; the
            // screen stays open for another try.
            observeTrans(this@VerifyCodeActivity, error) {
                dismissDialog()
                it.message?.copyToClipboard()
            }
        }
        // Opens the keyboard on the code field when the screen appears.
        KeyboardHelper.showSoftInput(binding.searchInput)
        TrackEvent("pv").apply {
            putString("page_name", "code")
        }.apply {
            putInt(loginPageType, "login_page_type")
            putString("campaign", "register")
        }.track()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // Drops any queued countdown step so the task stops writing to the text view once the
        // activity is gone.
        countdownHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        KeyboardHelper.hideSoftInput(this)
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. Every creation
     * here happens in onCreate, a click or an observer, so the steps run on the main thread.
     */
    class CountdownHandler(val textView: TextView) : Handler() {
        /**
         * One step per second, so the full count spans 60 steps.
         */
        val countdownSeconds = 60 // 60秒倒计时
        var remainingSeconds = countdownSeconds
        val resetTextOnFinish = true

        // 创建一个内部类来实现定时任务
        val countdownTask = CountdownTask(this)

        // 内部任务类
        class CountdownTask(private val handler: CountdownHandler) : Runnable {
            override fun run() {
                // Decrements before checking. Starting from 60, the first run shows 59, and the
                // 60th run, about 59 seconds later, reaches 0.
                handler.remainingSeconds-- // 减少残留时间

                if (handler.remainingSeconds == 0) {
                    // 倒计时结束
                    if (handler.resetTextOnFinish) {
                        handler.textView.text = UniApp.context.getString(R.string.get_code_again)
                    }
                    handler.textView.isEnabled = true
                    // Ends the chain by removing any other queued copy of this task. The reset
                    // below makes the next post count from 60 again.
                    handler.removeCallbacks(handler.countdownTask)
                    handler.remainingSeconds = handler.countdownSeconds // 重置残留时间
                } else {
                    // 更新文本显示和继续倒计时
                    handler.textView.text = UniApp.context.getString(
                        R.string.get_code_again_s,
                        handler.remainingSeconds
                    )
                    // Reposting itself keeps the chain going until the count reaches zero.
                    handler.postDelayed(this, 1000) // 每隔1秒执行一次任务
                }
            }
        }
    }

    override fun onPause() {
        super.onPause() // 这里直接调用 super.onPause() 处理 Activity 的状态变化
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(VerifyCodeActivity::class.java.name)
        super.onStop() // 这里直接调用 super.onStop() 处理 Activity 的状态变化
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(VerifyCodeActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(VerifyCodeActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(VerifyCodeActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, VerifyCodeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
}
