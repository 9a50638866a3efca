/*
 * Screen for editing the user's nickname inside one group chat. onCreate reads the ChatGroupInfo
 * passed in the intent and prefills the edit field, using the logged-in user's nickname when the
 * group nickname is empty. A text watcher keeps the length label and clear button in step with
 * each edit. Save sends the uid, group id and field text through ChatViewModel and hands each
 * emitted result to the success and error callbacks. The lifecycle overrides wrap their super
 * calls with QAPM tracing hooks.
 */
package com.cyrerio.uni.business.chat.group.manage

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels

import databinding.ActivityGroupChangeNameBinding as ImageTextFormBinding

import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.LoginModel

import dagger.hilt.android.AndroidEntryPoint

import app.network.support.handleError
import app.network.support.onSuccess

@Router(
    scheme = ".*",
    host = ".*",
    path = "/group/chat/change_nickname",
)

@AndroidEntryPoint
@QAPMInstrumented
class GroupChatChangeNicknameActivity : Hilt_GroupChatChangeNicknameActivity<ImageTextFormBinding>() {

    /**
     * Set in onCreate from the "group_info" extra; SaveClickListener reads group_id from it, so
     * reading it before onCreate throws.
     */
    private lateinit var rawGroupInfo: ChatGroupInfo
    private val chatViewModel by viewModels<ChatViewModel>()

    /** 监听昵称输入 **/
    private val input by lazy {
        // Only afterTextChanged acts, so every change, including the clear button's setText(""),
        // refreshes the counter and the clear button.
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //昵称次数
                updateNameCount(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the traced
        // span covers all setup below.
        QAPMTraceEngine.startTracing(GroupChatChangeNicknameActivity::class.java.getName());
        super.onCreate(savedInstanceState)
        binding.titleBar.attachToActivity(this, true)
        binding.titleBar.setTitle(getString(R.string.edit_nickname))

        val intent = intent
        // The cast throws if the extra is absent or of another type; nothing here guards it.
        rawGroupInfo = intent.getSerializableExtra("group_info") as ChatGroupInfo
        val nickname = rawGroupInfo.nickname_in_group
        // The listener is not attached yet, so this setText does not reach updateNameCount; the
        // next line applies the same fallback to set the initial count.
        binding.nameEdit.setText(if (nickname.isEmpty()) LoginModel.userInfo.nickname else nickname)
        updateNameCount(if (nickname.isEmpty()) LoginModel.userInfo.nickname else nickname)

        binding.nameEdit.addTextChangedListener(input)

        binding.nameClear.setOnClickListener {
            binding.nameEdit.setText("")
        }

        binding.save.setOnClickListener(SaveClickListener(binding.save, this))
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    private class SaveClickListener(
        private val saveButton: View,
        private val activity: GroupChatChangeNicknameActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            QAPMActionInstrumentation.onClickEventEnter(v, this);
            // The clickable flag acts as a guard: the first tap clears it and
            // ReenableClickRunnable restores it 500 ms later, so taps within that window send
            // nothing. The window does not wait for the request to finish.
            if (saveButton.isClickable) {
                saveButton.isClickable = false
                // A null uid becomes an empty string. Each accepted tap creates a new LiveData,
                // observed with the activity as lifecycle owner.
                activity.chatViewModel.suspendUpdateGroupNickname(
                    LoginModel.userInfo.uid ?: "",
                    activity.rawGroupInfo.group_id,
                    activity.binding.nameEdit.text.toString()
                )
                    .observe(activity) { res ->
                        res.onSuccess(
                            ChangeNicknameFinishCallback(
                                activity
                            )
                        )
                        // Both handlers receive every emitted result.
                        res.handleError(NicknameErrorHandler)
                    }
                saveButton.postDelayed(ReenableClickRunnable(saveButton), 500) //防多次点击
            }
            QAPMActionInstrumentation.onClickEventExit();
        }

        private class ReenableClickRunnable(val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    /**
     * 获取昵称字数
     */
    @SuppressLint("SetTextI18n")
    private fun updateNameCount(s: CharSequence?) {
        // A null text counts as length 0.
        val len = s?.length ?: DEFAULT_VALUE
        // For "Tom" the label reads "3/15" and the clear button shows; for empty text it reads
        // "0/15" and the button is hidden.
        binding.nameCount.text = "${s?.length}/15"
        //展示或隐藏删除按钮
        binding.nameClear.visibility = if (len > DEFAULT_VALUE) View.VISIBLE else View.GONE
        // Save is enabled on every call, whatever the length.
        binding.save.isEnabled = true
    }

    companion object{
        /**
         * Serves both as the length used for null text and as the threshold for showing the clear
         * button.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * The base class uses this to create binding, which onCreate reads after super.onCreate.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ImageTextFormBinding {
        return ImageTextFormBinding.inflate(layoutInflater)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode,GroupChatChangeNicknameActivity::class.java.getName());
        return super.onKeyDown(keyCode, event)
    }

    /**
     * As in the other lifecycle hooks, the begin marker comes before the super call and the end
     * marker after it.
     */
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(GroupChatChangeNicknameActivity::class.java.getName());
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(GroupChatChangeNicknameActivity::class.java.getName());
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(GroupChatChangeNicknameActivity::class.java.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(GroupChatChangeNicknameActivity::class.java.getName())
        super.onStop()
    }
}
