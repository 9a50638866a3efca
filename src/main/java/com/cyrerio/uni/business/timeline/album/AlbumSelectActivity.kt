/*
 * Screen for picking works to add to an album. onCreate copies three intent extras into
 * SelectAlbumViewModel: the album, the isAdd flag and the ids to leave out. It does this before
 * the Compose screen is set, then observes the view model's loading and error streams and sends a
 * page-view event. Each lifecycle override wraps its super call in QAPM instrumentation, with
 * begin and end calls placed around it.
 */
package com.cyrerio.uni.business.timeline.album

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel
import dagger.hilt.android.AndroidEntryPoint
import album.ui.AlbumSelectScreen
import app.ui4.copyToClipboard
import app.ui4.observe as observeData

@AndroidEntryPoint
@QAPMInstrumented
class AlbumSelectActivity : Hilt_AlbumSelectActivity() {

    val viewModel: SelectAlbumViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(AlbumSelectActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Throws if the "data" extra is missing or is not an AlbumData, so every caller must pass
        // the album.
        viewModel.board = intent.getSerializableExtra("data") as AlbumData
        viewModel.hasMore = intent.getBooleanExtra("isAdd", false)
        // When no "selectData" extra is sent, the excluded list is empty.
        viewModel.excludedIds = (intent.getStringArrayExtra("selectData") ?: arrayOf<String>()).toList()

        // The view model fields are assigned before this point, so the first composition already
        // sees them.
        setContent {
            AlbumSelectScreen(viewModel, viewModel.hasMore)
        }

        // Every value sent on loading counts as a finished add: it hides the progress indicator,
        // copies the success text and closes the screen.
        observeData(this, viewModel.loading) {
            hideLoading()
            "add successfully".copyToClipboard()
            finish()
        }
        // On an error the screen stays open; a null message copies nothing.
        observeData(this, viewModel.error) {
            hideLoading()
            it.message?.copyToClipboard()
        }

        var event = TrackEvent("pv")
        event.pageName = "album_select_work"
        event.putString("source", intent.getStringExtra("source"))
        event.putLong(viewModel.board.album_id, "album_id")
        // work_type 1 is reported as "world" and any other value as "model", the same split
        // AlbumDetailEntryView uses.
        event.putString("type", if (viewModel.board.work_type == 1) "world" else "model")
        event.putString("area", LoginModel.userInfo.region)
        event.track()
        // Paired with startTracing at the top of onCreate, so the traced span covers the whole
        // method.
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, AlbumSelectActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(AlbumSelectActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AlbumSelectActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(AlbumSelectActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Stop is reported before super runs, whereas start is reported both before and after
        // super.
        QAPMApplicationStateMonitor.getInstance().activityStopped(AlbumSelectActivity::class.java.name)
        super.onStop()
    }
}
