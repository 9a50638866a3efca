/*
 * Hosts the Explorer media picker as a short-lived screen and hands the chosen files back as path
 * strings. Launcher.start2 writes the limits and a PickCallback into companion fields, then starts
 * this activity over the current top one. onCreate reads those fields into an Explorer.Request and
 * opens the picker with request code 500. onActivityResult turns the returned URIs into paths,
 * calls the callback and finishes. Because the settings are static, start2 must run before
 * onCreate, and a later start2 replaces the earlier callback.
 */
package com.cyrerio.uni.business.explorer

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.errors.ThrowableTracker
import app.ui.binding.EmptyLayoutBinding
import com.blankj.utilcode.util.ActivityUtils
import com.valdator.app.component.explorer.Explorer
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileNotFoundException

@QAPMInstrumented
@AndroidEntryPoint
class ExplorerHolderActivity : Hilt_ExplorerHolderActivity<ViewBinding>() {
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        // The view is inflated without a parent, and the cast needs the layout's root to be a
        // ConstraintLayout or it throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_explorer_holder, null, false)
            ?: throw NullPointerException("rootView")
        return EmptyLayoutBinding(view as ConstraintLayout)
    }

    /**
     * Entry point for callers; it holds no state of its own, only the companion fields of the
     * activity.
     */
    class Launcher {
        companion object {
            /**
             * 启动相册选择(Activity模式 )
             * @param maxFileNum 最大可选文件数量
             * @param maxLength 视频最大字节数
             * @param mediaType 媒体类型
             * @param callback 回调，返回选择的文件路径列表
             */
            fun start2(
                maxFileNum: Int,
                maxLength: Long,
                mediaType: Int,
                callback: PickCallback
            ) {
                pickCount = maxFileNum
                pickMode = mediaType
                // Converts bytes to megabytes of 1048576 bytes each: 20971520 bytes gives 20.0.
                maxVideoSizeMb = maxLength.toDouble() / 1048576
                pickCallback = callback
                // With no top activity nothing starts, yet the fields above are already
                // overwritten and the callback is never called.
                val topActivity = ActivityUtils.getTopActivity()
                topActivity?.startActivity(Intent(ActivityUtils.getTopActivity(), ExplorerHolderActivity::class.java))
            }
        }
    }

    /**
     * The first resume follows onCreate; any later one means the picker has returned.
     */
    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(ExplorerHolderActivity::class.java.name);
        super.onCreate(savedInstanceState)
        val request = Explorer.Request()
        // The request is assigned to Explorer.request before the chained settings below are
        // applied to it.
        Explorer.request = request
        request.spanCount(3).pickCount(pickCount).pickMode(pickMode).also {
            // Mode 3 also caps video size and duration, mode 1 opens with no caps, and any other
            // mode opens no picker at all.
            when (pickMode) {
                3 -> {
                    it.maxVideoSize(maxVideoSizeMb)
                        .maxVideoDuration(10000L).start(500, this)
                }
                1 -> {
                    // The value 500 must match the request code checked in onActivityResult.
                    it.start(500, this)
                }
            }
        }
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //行为监控，添加后可以获取用户的行为信息如点击等
        QAPMActionInstrumentation.onKeyDownAction(keyCode, ExplorerHolderActivity::class.java.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(ExplorerHolderActivity::class.java.name);
        super.onRestart()
        //界面可视化性能监控，标记onRestart结束
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(ExplorerHolderActivity::class.java.name);
        super.onResume()
        // onActivityResult is delivered before onResume, so on a later resume the callback has
        // already run and only the screen is left to close.
        if (!firstResume) {
            finish()
        } else {
            firstResume = false
        }
        //界面可视化性能监控，标记onResume结束
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(ExplorerHolderActivity::class.java.name)
        super.onStart()
        //界面可视化性能监控，标记onStart结束
        QAPMAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(ExplorerHolderActivity::class.java.name)
        super.onStop()
    }

    companion object {
        /**
         * These are the defaults when start2 was never called; values persist across launches and
         * are not reset after a pick, and the callback stays referenced.
         */
        var pickCallback: PickCallback? = null
        var maxVideoSizeMb: Double = 1.0
        var pickCount: Int = 1
        var pickMode = 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for code 500 is read, while a cancel or any other code gets an empty
        // list; each branch calls the callback at most once and then finishes.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            try {
                val select = Explorer.obtainResult(data)
                if (select != null && select.isNotEmpty()) {
                    // URIs that give no path are dropped, so three picks with one unresolved URI
                    // yield two paths.
                    pickCallback?.onPicked(select.map { uriToPath(it) }.filterNotNull())
                } else {
                    pickCallback?.onPicked(emptyList())
                }
            } catch (e: Exception) {
                // On an exception the callback gets an empty list; finally still closes the screen.
                ThrowableTracker.track("C0307", "unity select error", e)
                pickCallback?.onPicked(emptyList())
            } finally {
                finish()
            }
        } else {
            pickCallback?.onPicked(emptyList())
            finish()
        }
    }


    /**
     * Looks up the path in MediaStore's DATA column; it returns null for a null uri, a null cursor
     * or a query that finds no row.
     */
    fun uriToPath(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // Below Android Q the content resolver is queried directly, without opening the file
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val projection = arrayOf(MediaStore.Video.Media.DATA)
            this.contentResolver.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    // An empty cursor gives null, so only this uri is dropped.
                    return if (cursor.moveToFirst()) cursor.getString(columnIndex) else null
                }
        } else {
            val cr = applicationContext.contentResolver
            val wantToLoadUriThatContainsVideo = uri
            // From Q on, the file is opened for reading first; if that gives null or the file is
            // missing, no path is looked up.
            (try { cr.openFileDescriptor(wantToLoadUriThatContainsVideo, "r") } catch (e: FileNotFoundException) { null })?.use { pfd ->
                pfd.fileDescriptor
                val projection = arrayOf(MediaStore.Video.Media.DATA)
                cr.query(uri, projection, null, null, null)
                    ?.use { cursor ->
                        val columnIndex =
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                        return if (cursor.moveToFirst()) cursor.getString(columnIndex) else null
                    }
            }
        }

        return null
    }

    /**
     * A cancel, an empty pick and a failure all reach onPicked as an empty list, so callers cannot
     * tell them apart.
     */
    interface PickCallback {
        fun onPicked(paths: List<String>)
    }

}
