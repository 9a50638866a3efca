/*
 * Shows the collection selection screen for a board passed in by the caller, then closes once the
 * view model reports the operation done. onCreate copies the intent extras into the view model
 * before setting the Compose content, so the screen has the board, the add-or-edit flag and the
 * excluded ids from its first frame. Two LiveData observers end the flow: loadingState closes the
 * page, and error only clears the dialog and copies the message.
 */
package com.cyrerio.uni.business.timeline.collection.select

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import `in`.CollectSelectScreen
import app.ui4.copyToClipboard
import app.ui4.observe
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel
import router.buildUri
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
@QAPMInstrumented
class CollectSelectActivity : Hilt_CollectSelectActivity() {

    /**
     * Built by hand rather than with a delegate. The store, factory and extras lambdas run only on
     * the first access of viewModel, which happens in onCreate after super.onCreate.
     */
    private val viewModelLazy = ViewModelLazy(SelectCollectionViewModel::class,
        { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })
    private val viewModel get() = viewModelLazy.value

    /**
     * True means the flow adds to a board and false means it edits one. It comes from the "isAdd"
     * extra, which defaults to true when absent.
     */
    private var isAdd = true

    companion object {
        const val defaultCode = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(CollectSelectActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The "data" extra is required: without it, null is cast to CollectBoard, which throws,
        // and the activity fails to start.
        viewModel.collectBoard = intent.getSerializableExtra("data") as CollectBoard
        isAdd = intent.getBooleanExtra("isAdd", true)
        // A missing "selectData" extra gives an empty list, so no ids are excluded.
        viewModel.excludedIds = (intent.getStringArrayExtra("selectData") ?: emptyArray()).toList()

        setContent {
            CollectSelectScreen(viewModel)
        }

        observe(this, viewModel.loadingState) {
            dismissDialog()
            /**
             * 如果当前是添加，就直接回退到集合内容列表
             * 修改的话，就重定向到集合详情页面
             */
            copyToClipboard("add successfully")
            // Only an edit opens the detail page, carrying viewModel.collectBoard; an add just
            // finishes.
            if (!isAdd) {
                buildUri("/board/detail").putExtra("data", viewModel.collectBoard).start(null, null)
            }
            finish()
        }

        observe(this, viewModel.error) {
            dismissDialog()
            // A null message leaves the clipboard untouched, but the dialog has already been
            // dismissed.
            copyToClipboard(it.message ?: return@observe)
        }

        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, CollectSelectActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(CollectSelectActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(CollectSelectActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(CollectSelectActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(CollectSelectActivity::class.java.name)
        super.onStop()
    }
}
