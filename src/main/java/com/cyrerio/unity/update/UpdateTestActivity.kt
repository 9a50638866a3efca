/*
 * Test screen for resource updates: it shows the base and current resource versions, asks its own
 * UpdateViewModel for full update info, and listens to the shared view model held by MainActivity
 * for download and unzip progress. Each progress event is turned into a single overall percentage
 * by calculatePercent, which drives one progress bar and its text. Failures, and completion of the
 * last package, are reported by copying a short text to the clipboard. Once the last package
 * unzips, the current resource version is saved to MMKV and shown. The lifecycle overrides wrap
 * their super calls in QAPM tracing calls.
 */
package com.cyrerio.unity.update

import update.DownloadStatus
import update.UnzipStatus
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.ui.binding.ActivityUpdateTestBinding
import app.ui4.copyToClipboard
import app.ui4.observe as observeLiveData
import com.tencent.mmkv.MMKV
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.compat.BaseTestCompatActivity
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.unity.UniResource
import kotlin.math.floor
import update.UpdateViewModel

@QAPMInstrumented
class UpdateTestActivity : BaseTestCompatActivity<ActivityUpdateTestBinding>() {
    /**
     * Scoped to this activity; it supplies fullUpdateInfo and error and runs the query at the end
     * of onCreate.
     */
    val viewModel by viewModels<UpdateViewModel>()
    /**
     * Read once when the activity is constructed and may be null; if it is, no progress observers
     * are registered and the bar never moves.
     */
    val mainViewModel = MainActivity.updateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end of onCreate
        // closes it.
        QAPMTraceEngine.startTracing(UpdateTestActivity::class.java.name)
        super.onCreate(savedInstanceState)

        // The current-version label set on the next line is set again after the last package
        // unzips.
        binding.tvRawVersion.text = "原始版本：${UniResource.getBaseResVersion()}"
        binding.tvCurVersion.text = "当前版本：${UniResource.getResVersion()}"

        with(viewModel) {
            // A new full update result only empties contentLayout; nothing is added back here.
            observeLiveData(this@UpdateTestActivity, fullUpdateInfo) {
                binding.contentLayout.removeAllViews()
            }

            observeLiveData(this@UpdateTestActivity, error) {
                // Errors with a null message are ignored.
                it.message?.let { message -> copyToClipboard(message) }
            }
        }

        mainViewModel?.run {
            observeLiveData(this@UpdateTestActivity, initStatus) {
                // Only a failed init is reported; success does nothing.
                if (!it.success) copyToClipboard("fail")
            }

            observeLiveData(this@UpdateTestActivity, downloadProgress) {
                when (it.downloadStatus) {
                    DownloadStatus.DOWNLOADING -> {
                        binding.totalProgressBar.progress = calculatePercent(it)
                        binding.totalProgressTv.text = "${calculatePercent(it)}%"
                        // index is zero-based, so index 0 of 3 packages shows "(1/3)".
                        binding.totalProgressContentTv.text =
                            getString(R.string.updating, "${it.versionName}(${(it.index + 1)}/${it.totalNum})")
                    }

                    DownloadStatus.COMPLETE -> {
                        // The content text is not changed here, so it keeps the last downloading
                        // label.
                        binding.totalProgressBar.progress = calculatePercent(it)
                        binding.totalProgressTv.text = "${calculatePercent(it)}%"
                    }

                    // The bar and text keep their last values on error.
                    DownloadStatus.ERROR -> {
                        copyToClipboard("fail")
                    }

                    else -> Unit
                }
            }

            observeLiveData(this@UpdateTestActivity, unzipProgress) {
                when (it.unzipStatus) {
                    UnzipStatus.UNZIPPING -> {
                        binding.totalProgressBar.progress = calculatePercent(it)
                        binding.totalProgressTv.text = "${calculatePercent(it)}%"
                    }

                    UnzipStatus.COMPLETE -> {
                        binding.totalProgressBar.progress = calculatePercent(it)
                        binding.totalProgressTv.text = "${calculatePercent(it)}%"
                        // Only the last package's completion counts as finishing the update; with
                        // totalNum 3 that is index 2.
                        if (it.index == it.totalNum - 1) {
                            // The version is read after unzipping, so it is the newly applied
                            // resource version.
                            MMKV.defaultMMKV().putString("manual_update_version", UniResource.getResVersion())
                            copyToClipboard("update complete")
                            binding.tvCurVersion.text = "当前版本：${UniResource.getResVersion()}"
                        }
                    }

                    UnzipStatus.ERROR -> {
                        copyToClipboard("fail")
                    }
                }
            }
        }

        // Called after every observer above is registered.
        viewModel.queryFullUpdateInfo()
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is recorded before the default key handling runs.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, UpdateTestActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Begin and end calls bracket super.onRestart; onResume below follows the same pattern.
        QAPMAppInstrumentation.activityRestartBeginIns(UpdateTestActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(UpdateTestActivity::class.java.name)
        super.onResume()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start is reported before super.onStart, and the end call runs after it.
        QAPMApplicationStateMonitor.getInstance().activityStarted(UpdateTestActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(UpdateTestActivity::class.java.name)
        super.onStop()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateTestBinding {
        // Supplies the binding that onCreate reads through binding.
        return ActivityUpdateTestBinding.inflate(layoutInflater)
    }

    // Overall percentage: each package gets an equal slot, 80% of it for downloading and 20% for unzipping.
    fun calculatePercent(progress: BaseBean): Int {
        // Any other bean type or status gives -1. The observers above only call this for
        // DOWNLOADING, download COMPLETE, UNZIPPING and unzip COMPLETE.
        return when (progress) {
            is DownloadProgress -> {
                when (progress.downloadStatus) {
                    // totalNum must be above zero, or the integer division throws. 100 / totalNum
                    // truncates, so with totalNum 3 each slot is 33; only the last package's
                    // completion below reaches 100.
                    // With totalNum 4, index 1 and progress 50, this gives 25 + floor(50 * 0.8 /
                    // 4) = 35.
                    DownloadStatus.DOWNLOADING -> ((100 / progress.totalNum) * progress.index) + floor(progress.progress * 0.8f / progress.totalNum).toInt()
                    // This marks the end of the package's download share. With totalNum 4 and
                    // index 1, (1 + 0.8) * 25 gives 45; with totalNum 3 and index 0, 0.8 * 33 =
                    // 26.4 truncates to 26.
                    DownloadStatus.COMPLETE -> {
                        ((progress.index + 0.8f) * (100 / progress.totalNum).toFloat()).toInt()
                    }

                    else -> -1
                }
            }

            is UnzipProgress -> {
                when (progress.unzipStatus) {
                    // Unzipping starts where that package's download share ended and adds up to
                    // 20% of the slot. With totalNum 4, index 1 and progress 50, this gives 45 +
                    // floor(2.5) = 47.
                    UnzipStatus.UNZIPPING -> {
                        (((100 / progress.totalNum).toFloat()) * (progress.index + 0.8f)).toInt().run {
                            this + floor(progress.progress * 0.2f / progress.totalNum).toInt()
                        }
                    }

                    // A package is complete at the end of its slot. With totalNum 4 and index 1,
                    // this gives 50. The last package gives 100, even with totalNum 3.
                    UnzipStatus.COMPLETE -> {
                        // The >= test also gives 100 for an index past the last one, and
                        // coerceAtMost keeps every other result at or below 100.
                        if (progress.index + 1 >= progress.totalNum) 100
                        else ((100 / progress.totalNum) * (progress.index + 1)).coerceAtMost(100)
                    }

                    else -> -1
                }
            }

            else -> -1
        }
    }
}
