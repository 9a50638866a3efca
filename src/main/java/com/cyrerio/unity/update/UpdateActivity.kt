/*
 * Shows full-screen progress for an update made of several parts, using a view model taken from
 * MainActivity. The view model's three streams (init status, download progress and unzip progress)
 * each go to a handler that is given this activity. computeProgressPercent turns a
 * DownloadProgress or UnzipProgress into one overall percent. A BusinessReservedHolder event on
 * EventBus reveals the failure overlay, whose back, retry and close buttons get their own
 * listeners. The lifecycle methods wrap their super calls in QAPM instrumentation hooks.
 */
package com.cyrerio.unity.update

import action.CloseClickListener
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.didi.drouter.annotation.Router
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BusinessReservedHolder
import com.cyrerio.uni.business.MainActivity
import databinding.ActivityUpdateBinding
import org.greenrobot.eventbus.Subscribe
import app.ui4.LiveDataObserver as LiveDataExt
import listener.BackAppClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.floor
import update.InitStatusHandler
import update.DownloadProgressHandler
import update.DownloadStatus
import update.UnzipProgressHandler
import update.UnzipStatus
import update.UpdateViewModel
import update.ViewClickListener
import update.ResourcePaths

@QAPMInstrumented
@Router(scheme = ".*", host = ".*", path = "/unity/update")
class UpdateActivity: BaseCompatActivity<ActivityUpdateBinding>() {
    companion object {
        const val NO_VALUE = 0
    }
    private val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    var updateViewModel: UpdateViewModel? = null
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateBinding {
        return ActivityUpdateBinding.inflate(layoutInflater)
    }

    /**
     * Called from onUpdateFail; no code in this class hides the overlay again.
     */
    fun showUpdateFailDialog() {
        binding.updateFailDialog.visibility = View.VISIBLE
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base setup is timed, and
        // activityCreateEndIns at the end of the method closes it.
        QAPMTraceEngine.startTracing(UpdateActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Registration lets onUpdateFail receive events, and onDestroy unregisters to match, so
        // each create is paired with one destroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // Transparent status bar and hidden system bars.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.tt_transparent))
        BarUtils.setNavBarVisibility(this, false)
        // The force-not-fullscreen flag would override FLAG_FULLSCREEN, so it is cleared before
        // that flag is added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The view model is shared through a MainActivity static; if it is null, no stream is
        // observed and only the buttons react.
        updateViewModel = MainActivity.updateViewModel
        updateViewModel?.apply {
            // Each handler gets this activity as its target.
            LiveDataExt.observe(this@UpdateActivity, initStatus, InitStatusHandler(this@UpdateActivity))
            LiveDataExt.observe(this@UpdateActivity, downloadProgress, DownloadProgressHandler(this@UpdateActivity))
            LiveDataExt.observe(this@UpdateActivity, unzipProgress, UnzipProgressHandler(this@UpdateActivity))
        }
        binding.apply {
            backAppBtn.setOnClickListener(BackAppClickListener(this@UpdateActivity))
            retryBtn.setOnClickListener(ViewClickListener(this@UpdateActivity, 0))
            updateCloseIv.setOnClickListener(CloseClickListener(this@UpdateActivity))
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        ResourcePaths.defaultValue
    }

    /**
     * Records the key press, then returns the base result unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, UpdateActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(UpdateActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(UpdateActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(UpdateActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(UpdateActivity::class.java.name)
        super.onStop()
    }

    /**
     * Any BusinessReservedHolder posted on the default bus shows the overlay; the event's contents
     * are not read.
     */
    @Subscribe
    fun onUpdateFail(event: BusinessReservedHolder) {
        showUpdateFailDialog()
    }

    // Download fills the first 80% of each part's share, unzip the remaining 20%; -1 for other states
    fun computeProgressPercent(bean: BaseBean): Int {
        // The result stays -1 when the bean is neither type or its status is not matched. A
        // totalNum of 0 throws ArithmeticException from the integer division. Because 100 /
        // totalNum truncates, each part spans 33 when totalNum is 3.
        var progress = -1
        if (bean is DownloadProgress) {
            progress = when (bean.downloadStatus) {
                // Example with totalNum 4, index 1 and progress 50: 1 * 25 + floor(50 * 0.8 / 4) =
                // 25 + 10 = 35.
                DownloadStatus.DOWNLOADING -> bean.index * (100 / bean.totalNum) + floor(bean.progress * 0.8F / bean.totalNum).toInt()
                // With totalNum 4 and index 1: (1 + 0.8) * 25 = 45, the point where that part's
                // unzip begins.
                DownloadStatus.COMPLETE -> ((bean.index + 0.8F) * (100 / bean.totalNum)).toInt()
                else -> -1
            }
        } else if (bean is UnzipProgress) {
            progress = when (bean.unzipStatus) {
                // Continuing from 45, progress 50 adds floor(50 * 0.2 / 4) = floor(2.5) = 2, which
                // gives 47.
                UnzipStatus.UNZIPPING -> ((bean.index + 0.8F) * (100 / bean.totalNum)).toInt() + floor(bean.progress * 0.2F / bean.totalNum).toInt()
                // The cap keeps the result at or below 100. The last part always yields 100, even
                // with an uneven split such as totalNum 3.
                UnzipStatus.COMPLETE -> if (bean.index + 1 >= bean.totalNum) 100 else ((100 / bean.totalNum) * (bean.index + 1)).coerceAtMost(100)
                else -> -1
            }

        }
        return progress
    }
}
