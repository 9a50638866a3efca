package app.share2

import android.net.Uri
import app.bud.util.getIconUrl
import logging.AppLogger
import app.media.image.UniPictureManager as PictureManager
import app.media.image.WatermarkFetchCoroutine
import app.network.support.withMain
import com.cyrerio.UniApp
import com.cyrerio.uni.business.home.entity.BudEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 下载分享任务
 */
class ShareDownloadJob(
    private val entity: BudEntity?,
    private val onComplete: (() -> Unit)?
) {
    /**
     * Throws a NullPointerException when entity is null; the job needs a non-null entity. The
     * download starts in the background, so run() returns before it finishes.
     */
    fun run() {
        val context = UniApp.ContextHolder.getApplication()
        val url = entity!!.getIconUrl(true)
        val name = entity.name
        val userName = entity.profile?.nickname ?: ""
        // The current time in milliseconds is used as the task id, so two jobs started in the same
        // millisecond share an id.
        val taskId = System.currentTimeMillis().toString()
        
        val callback = DownloadCallback(entity, onComplete)
        
        // This always logs needShare as false, matching the flag passed to the coroutine below.
        AppLogger.log(AppLogger, PictureManager.TAG, "url: $url, fileName: $name, taskId: $taskId, needShare: false")
        
        // The watermarking fetch: the work's picture with its author's name under it,
        // saved as the work's name under the task id. GlobalScope means the download is not
        // cancelled when a screen closes; Glide's target is set on the main thread, the save runs on IO.
        GlobalScope.launch(Dispatchers.Main) {
            WatermarkFetchCoroutine(context, url, userName, name, taskId, callback, false).run()
        }
    }
    
    /**
     * 下载回调
     */
    private class DownloadCallback(
        private val entity: BudEntity,
        private val onComplete: (() -> Unit)?
    ) : PictureManager.Callback {
        
        override fun onFailure(taskId: String) {
            // The callback may arrive on a background thread; reporting and onComplete run on the
            // main thread.
            withMain({ _: Unit ->
                // 上报下载失败
                ShareDialogFragment.reportShare(false, "download", entity)
                // onComplete runs on failure too, so callers cannot tell the result from it.
                onComplete?.invoke()
            }, Unit)
        }
        
        override fun onSuccess(uri: Uri, taskId: String) {
            withMain({ _: Unit ->
                // 上报下载成功
                ShareDialogFragment.reportShare(true, "download", entity)
                onComplete?.invoke()
            }, Unit)
        }
    }
}
