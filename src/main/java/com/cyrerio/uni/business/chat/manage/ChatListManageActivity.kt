/*
 * Hosts a conversation-selection fragment inside a toolbar page and wires two header views to it:
 * one marks the selected conversations as read, the other opens a delete-all dialog. The fragment
 * is handed this activity's view model, and that view model's conversation LiveData drives a
 * ReadAllStateUpdater. The delete view starts disabled, and a ChatListStateUpdater is posted to
 * the main looper 500 ms after creation. The lifecycle overrides report create, start, resume,
 * restart, stop and key events to the QAPM monitor around the superclass calls.
 */
package com.cyrerio.uni.business.chat.manage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.binding.ToolbarPageBinding
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import app.chat.ChatListStateUpdater
import app.chat.ConversationSelectFragment
import app.chat.ConversationSelectViewModel
import app.chat.ReadAllStateUpdater
import display.StatusBarUtils as WindowStyleHelper

@QAPMInstrumented
class ChatListManageActivity : Hilt_ChatListManageActivity<ToolbarPageBinding>() {

    /**
     * Built in the init block, so one instance exists before onCreate and the click handlers and
     * view-model assignment all reach the same fragment.
     */
    @Suppress("JoinDeclarationAndAssignment")
    val listFragment : ConversationSelectFragment
    /**
     * Scoped to this activity and created lazily on first access, which happens at the assignment
     * to the fragment below.
     */
    private val viewModel : ConversationSelectViewModel by viewModels()

    init {
        listFragment = ConversationSelectFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace,
        // which ends at activityCreateEndIns.
        QAPMTraceEngine.startTracing(ChatListManageActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // commit is asynchronous, so the fragment's views are not created yet when the view model
        // is assigned on the next line.
        supportFragmentManager.beginTransaction().replace(R.id.container, listFragment).commit()
        listFragment.conversationSelectListViewModel = viewModel
        WindowStyleHelper.makeStatusBarTransparent(window)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_dialog_close)
        binding.headerContainer.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    QAPMActionInstrumentation.onClickEventEnter(view, this)
                    // Ignore repeated taps for 500 ms
                    if (isClickable) {
                        isClickable = false
                        // A tap on a disabled view still starts the 500 ms lockout but does not
                        // run the action.
                        if (isEnabled) {
                            listFragment.markSelectedAsRead()
                        }
                        postDelayed({ isClickable = true }, 500)
                    }
                    QAPMActionInstrumentation.onClickEventExit()
                }
            })
        }
        binding.contentContainer.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    QAPMActionInstrumentation.onClickEventEnter(view, this)
                    // Ignore repeated taps for 500 ms
                    if (isClickable) {
                        isClickable = false
                        if (isEnabled) {
                            listFragment.showDeleteAllDialog()
                        }
                        postDelayed({ isClickable = true }, 500)
                    }
                    QAPMActionInstrumentation.onClickEventExit()
                }
            })
        }
        // With this false, the enabled check in the delete handler skips showDeleteAllDialog until
        // something sets it back to true.
        binding.contentContainer.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed(ChatListStateUpdater(this), 500)
        // The observer is bound to this activity's lifecycle, so it receives updates only while
        // the activity is started and is removed when it is destroyed.
        viewModel.conversationsLiveData.observe(this, Observer(ReadAllStateUpdater(this)))
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ChatListManageActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ChatListManageActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ChatListManageActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }



    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ChatListManageActivity::class.java.name)
        super.onStart()

        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ChatListManageActivity::class.java.name)
        super.onStop()
    }

    /**
     * The toolbar, headerContainer and contentContainer used in onCreate come from this
     * ToolbarPageBinding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ToolbarPageBinding {
        return ToolbarPageBinding.inflate(layoutInflater)
    }
}
