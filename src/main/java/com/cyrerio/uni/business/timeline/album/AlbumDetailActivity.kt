/*
 * Compose screen for one album, opened through the /album/detail route. onCreate takes the album
 * either from a serialized AlbumData extra named "data" or from a numeric "id" extra. It then
 * seeds the view model, wires the loading, saving and error observers, sets AlbumDetailScreen as
 * content, and sends a page-view event. The QAPM calls around each lifecycle override bracket the
 * framework call for performance tracing and keep their begin/end pairing, including on the early
 * return.
 */
package com.cyrerio.uni.business.timeline.album

import album.ui.AlbumDetailScreen
import analytics.TrackEvent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard

@Router(scheme = ".*", host = ".*", path = "/album/detail")
@AndroidEntryPoint
@QAPMInstrumented
class AlbumDetailActivity : Hilt_AlbumDetailActivity() {

    /**
     * Assigned only in onCreate after a valid extra; on the early-return path it is never set.
     */
    lateinit var board: AlbumData
    val viewModel: AlbumDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(AlbumDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)

        // "data" takes priority. If it is absent, an id such as "42" yields AlbumData(album_id =
        // 42) with defaults elsewhere, so work_type is 0.
        val data = intent.getSerializableExtra("data") as? AlbumData
            ?: intent.getStringExtra("id").let { id ->
                if (id?.toLongOrNull() == null) {
                    // Closes the create trace before leaving; no content is set on this path.
                    QAPMAppInstrumentation.activityCreateEndIns()
                    return
                }
                // An empty or non-numeric id has returned above, so toLong cannot throw here.
                AlbumData(album_id = intent.getStringExtra("id")!!.toLong())
            }
        board = data

        // Only models is emptied in the copy; worlds and the other fields pass through unchanged.
        viewModel.boardData.value = board.copy(models = emptyList())
        // A missing source extra becomes an empty string.
        viewModel.currentId = intent.getStringExtra("source") ?: ""

        LiveDataObserver.observe(this, viewModel.loading) {
            hideLoading()
        }

        LiveDataObserver.observe(this, viewModel.saving) {
            hideLoading()
            // A saving event both hides the loader and closes the screen.
            finish()
        }

        LiveDataObserver.observe(this, viewModel.error) {
            it.message?.let { copyToClipboard(it) }
            hideLoading()
            // Only this code closes the screen; any other error just hides the loader.
            if (it.code == 30501) {
                finish()
            }
        }

        setContent {
            AlbumDetailScreen(viewModel)
        }

        TrackEvent("pv").apply {
            setPageName("album_detail")
            putString("source", intent.getStringExtra("source"))
            // Uses the same rule as AlbumData.buds, so an album built from a bare id is tracked as
            // "model".
            putString("type", if (data.work_type == 1) "world" else "model")
            putString("area", LoginModel.userInfo.region)
            putLong(data.album_id, "album_id")
            track()
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, AlbumDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(AlbumDetailActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }
    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(AlbumDetailActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }
    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(AlbumDetailActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(AlbumDetailActivity::class.java.name)
        super.onStop()
    }
}
