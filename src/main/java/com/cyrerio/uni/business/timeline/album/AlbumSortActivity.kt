/*
 * Lets the user reorder the contents of an album. onCreate loads the album from the intent, seeds
 * the view model's entities with its buds and composes AlbumSortScreen. It then closes the screen
 * on any loading value and copies error messages. The lifecycle overrides send the same QAPM begin
 * and end calls as AlbumSelectActivity.
 */
package com.cyrerio.uni.business.timeline.album

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel
import dagger.hilt.android.AndroidEntryPoint
import album.ui.AlbumSortScreen
import app.ui4.copyToClipboard
import app.ui4.observe as observeData

/**
 * 排序界面，允许用户对专辑内的内容进行排序。
 */

@AndroidEntryPoint
@QAPMInstrumented
class AlbumSortActivity : Hilt_AlbumSortActivity() {

    val viewModel: AlbumSortViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(AlbumSortActivity::class.java.name)
        super.onCreate(savedInstanceState)

        // Throws if the "data" extra is missing or is not an AlbumData.
        viewModel.albumData = intent.getSerializableExtra("data") as AlbumData
        // Seeded before setContent, so the first composition shows the album's current order.
        viewModel.entities.value = viewModel.albumData.buds
        val isAdd = intent.getBooleanExtra("isAdd", true)

        setContent {
            AlbumSortScreen(viewModel)
        }
        // Any value on loading closes the screen at once. No progress indicator is hidden here,
        // unlike in AlbumSelectActivity.
        observeData(this, viewModel.loading) {
            finish()
        }
        // The screen stays open after an error; a null message copies nothing.
        observeData(this, viewModel.error) {
            it.message?.copyToClipboard()
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, AlbumSortActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(AlbumSortActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AlbumSortActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(AlbumSortActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * The stop event is reported before super.onStop runs.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(AlbumSortActivity::class.java.name)
        super.onStop()
    }
}
