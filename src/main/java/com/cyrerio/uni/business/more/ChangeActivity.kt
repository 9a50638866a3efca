/*
 * Builds a debug settings screen where the tester picks a server environment, views the device id
 * and a stored header value, and launches test screens. onCreate inflates the view binding, reads
 * the saved server config JSON from the key-value store, and adds one radio button per entry in
 * ServerConfigs.servers, tagging each with its config. It then checks the button whose app_addr
 * matches the saved one. Four buttons share a debounce pattern: each disables itself, does its
 * work, and re-enables 500 ms later. Every lifecycle override wraps the super call in QAPM
 * instrumentation calls.
 */
package com.cyrerio.uni.business.more

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import config.BuildInfo
import app.click.ViewClickDispatcher
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher3
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UniApp
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.login.entity.ServerConfig
import com.cyrerio.unity.update.UpdateTestActivity
import app.ui4.copyToClipboard
import databinding.ActivityChangeUrlBinding
import follow.FollowClickListener
import app.server.ServerConfigs
import settings.DebugToolSwitchListener
import settings.RadioCheckListener
import ui.messages.MainMenuClickListener
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

@QAPMInstrumented
class ChangeActivity : BaseActivity() {

    companion object {
        /**
         * Passed to RadioCheckListener when the group's listener is attached.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Starts as the config parsed from storage or a fallback; when an entry in
     * ServerConfigs.servers has the same app_addr, it is replaced by that entry.
     */
    var currentServerConfig: ServerConfig? = null

    /**
     * Assigned in onCreate before any other access; the click listeners read it later through the
     * enclosing activity.
     */
    lateinit var binding: ActivityChangeUrlBinding

    var pendingServerConfig: ServerConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns as the last
        // statement, so a return or throw in between would leave the trace open.
        QAPMTraceEngine.startTracing(ChangeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        binding = ActivityChangeUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Unchecked before the listener is set, so this call does not reach
        // DebugToolSwitchListener.
        binding.switchDebugTool.setChecked(false)
        var currentSwitch = binding.switchDebugTool
        currentSwitch.setOnCheckedChangeListener(DebugToolSwitchListener())
        binding.adMob.setOnClickListener(SharedClickDispatcher3(this, 24))

        // Server Environment Settings
        var currentLocalSPConfig = KvUtil.getString(
            "sp_key_current_server_config", ""
        )
        // An empty string is the default for a missing key, so both absent and blank values take
        // the fallback branch.
        if (!currentLocalSPConfig.isNullOrEmpty()) {
            currentServerConfig = JsonUtil.fromJson(
                ServerConfig::class.java, currentLocalSPConfig
            )
            // Throws if fromJson returns null for a non-empty but unparsable string.
            binding.current.text = currentServerConfig!!.name
        } else {
            currentServerConfig = ServerConfig(
                app_addr = "http://internal.test.example/"
            )
            // This label is only temporary; the name from currentServerConfig overwrites it after
            // the loop.
            binding.current.text = "外网测试服"
        }
        var lastCheckedId = -1
        // 动态创建 RadioButton
        var radioButton: RadioButton? = null
        // Each button keeps its ServerConfig in tag, so the checked button can be mapped back to
        // its config.
        for (config in ServerConfigs.servers) {
            radioButton = RadioButton(this)
            radioButton.tag = config
            radioButton.text = config.name
            radioButton.setTextColor(resources.getColor(R.color.white))
            radioButton.buttonTintList =
                ContextCompat.getColorStateList(this, R.color.switch_thumb_bg_color)
            var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (TextUtils.equals(config.app_addr, currentServerConfig?.app_addr)) {
                currentServerConfig = config
            }
            if (TextUtils.equals(config.app_addr, currentServerConfig?.app_addr)) {
                currentServerConfig = config
                // Only the matching button gets a generated id; the others keep no id. For
                // example, with servers A, B, C and a saved app_addr equal to B's, only B gets an
                // id and is checked below. If two entries share the address, the later one wins.
                lastCheckedId = View.generateViewId()
                radioButton.id = lastCheckedId
            }
            binding.radioGroup.addView(radioButton, params)
        }
        // Shows the name of the matched list entry, or of the stored or fallback config when no
        // entry matched.
        binding.current.text = currentServerConfig!!.name

        // 设置单选监听
        binding.radioGroup.setOnCheckedChangeListener(RadioCheckListener(this, INITIAL_INDEX))

        try {
            // If no address matched, lastCheckedId is still -1, and RadioGroup.check(-1) clears
            // the selection instead of choosing a button. Any exception here is caught and
            // dropped.
            binding.radioGroup.check(lastCheckedId)
        } catch (e: Exception) {
        }

        binding.uid.setText("DeviceId: " + BuildInfo.deviceId)
        binding.copyUid.setOnClickListener(FollowClickListener(1))

        // Reads the stored header value, with an empty string when the key is missing, and shows
        // it in an editable field.
        var currentMsHeader = KvUtil.getString(
            "sp_key_cur_ms_he", ""
        )
        binding.currentMsHeader.setText(currentMsHeader)

        binding.serverConfigConfirm.setOnClickListener(ViewClickDispatcher(this, 4))

        binding.hotUpdateBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                QAPMActionInstrumentation.onClickEventEnter(view, this)
                // Clicks that arrive while the flag is false skip the body, so a double tap opens
                // only one UpdateTestActivity.
                binding.hotUpdateBtn.let { emailLabel ->
                    if (emailLabel.isClickable) {
                        emailLabel.isClickable = false

                        // 跳转到 UpdateTestActivity
                        startActivity(
                            Intent(
                                this@ChangeActivity, UpdateTestActivity::class.java
                            )
                        )

                        // 免疫抖动点击控制
                        emailLabel.postDelayed({
                            // Runs on the view's handler after 500 ms to re-enable the button.
                            emailLabel.isClickable = true
                        }, 500L)
                    }
                }
                QAPMActionInstrumentation.onClickEventExit()
            }
        })

        // Test Change Language Activity
        binding.languageBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                QAPMActionInstrumentation.onClickEventEnter(view, this)
                // Uses the same 500 ms debounce as the hot update button, here for
                // LanguageChangeActivity.
                binding.languageBtn.let { emailLabel ->

                    if (emailLabel.isClickable) {

                        emailLabel.isClickable = false

                        // 跳转到 LanguageChangeActivity
                        startActivity(
                            Intent(
                                this@ChangeActivity, LanguageChangeActivity::class.java
                            )
                        )

                        // 免疫抖动点击控制
                        emailLabel.postDelayed({
                            emailLabel.isClickable = true
                        }, 500L)
                    }
                }
                QAPMActionInstrumentation.onClickEventExit()
            }
        })

        binding.root.setOnClickListener(SharedClickDispatcher3(this, 24))
        binding.dataTrack.setOnClickListener(MainMenuClickListener(1))

        // Open the entered URL in BasicWebActivity
        binding.webConfirmBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                QAPMActionInstrumentation.onClickEventEnter(view, this)
                binding.webConfirmBtn.let { emailLabel ->
                    if (emailLabel.isClickable) {
                        emailLabel.isClickable = false
                        // Passes the field's text as is, with no trimming or check for empty text.
                        BasicWebActivity.startWithUrl(
                            this@ChangeActivity, binding.webUrl.text.toString()
                        )

                        // 免疫抖动点击控制
                        emailLabel.postDelayed({
                            emailLabel.isClickable = true
                        }, 500L)
                    }
                }
                QAPMActionInstrumentation.onClickEventExit()
            }
        })

        // TEST Unity Process Alive
        binding.unityProcessBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                QAPMActionInstrumentation.onClickEventEnter(view, this)
                binding.unityProcessBtn.let { emailLabel ->
                    if (emailLabel.isClickable) {
                        emailLabel.isClickable = false

                        // On recent platform versions, runningAppProcesses lists only the calling
                        // app's own processes, so this finds only that app's processes.
                        val am = UniApp.getApplication().getSystemService(ACTIVITY_SERVICE) as ActivityManager
                        val runningList = am.runningAppProcesses
                        var unityProcessIsAlive = false
                        for (taskInfo in runningList) {
                            // A substring match, so any process name containing "unity" counts,
                            // and the loop stops at the first one.
                            if (taskInfo.processName.contains("unity")) {
                                unityProcessIsAlive = true
                                // The result goes to the clipboard instead of the screen, and
                                // exactly one of the two messages is copied per click.
                                copyToClipboard("unity process is alive")
                                break
                            }
                        }
                        if (!unityProcessIsAlive) {
                            copyToClipboard("unity process is not alive")

                        }

                        // 免疫抖动点击控制
                        emailLabel.postDelayed({
                            emailLabel.isClickable = true
                        }, 500L)
                    }
                }
                QAPMActionInstrumentation.onClickEventExit()
            }
        })
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press before normal handling; the return value of super is passed
        // through unchanged.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ChangeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin call comes before super and the end call after it, so the measured span covers
        // the framework restart.
        QAPMAppInstrumentation.activityRestartBeginIns(ChangeActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // The begin and end calls bracket super.onResume in the same way as onRestart.
        QAPMAppInstrumentation.activityResumeBeginIns(ChangeActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The state monitor hears about the start before super.onStart, and only the end call
        // comes after it.
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(ChangeActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The monitor is told of the stop before super.onStop. No end call follows, unlike the
        // other lifecycle overrides.
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(ChangeActivity::class.java.name)
        super.onStop()
    }
}
