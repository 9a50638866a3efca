/*
 * Runs before a media file is added to the explorer selection. It checks photo/video mixing and
 * the selection count, and for videos also the duration and size. It shows a toast and stops at
 * the first rule that fails, and calls selectAction only when every check passes. The rules come
 * from Explorer.request and its fileFilter.
 */
package feature.mediaLimit

import android.content.Context
import android.widget.Toast
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaFile
import com.cyrerio.uni.R
import app.explorer.thumbnail.MediaSelection
import kotlin.math.roundToInt

object MediaLimitChecker {

    /**
     * 校验选择限制（照片/视频混选、数量、时长、大小）
     *
     * @param context Activity 或 Application
     * @param file 要选择的媒体文件
     * @param selectAction 校验通过后的动作
     */
    fun checkLimit(
        context: Context,
        file: MediaFile,
        selectAction: () -> Unit
    ) {
        // Without an active request or filter nothing is checked and selectAction is not called.
        val request = Explorer.request ?: return
        val fileFilter = request.fileFilter ?: return
        var hasVideo = false
        try {
            val files = MediaSelection.getSelectedFiles()
            // hasVideo is true if at least one selected file is a video; it also picks the video
            // or photo wording of the count toast below.
            files.filter { it.isVideo }.toList().isNotEmpty().let { hasVideo = it }
            if (!fileFilter.allowsMixing()) {
                // 不允许混选
                if (hasVideo) {
                    // 已经选择了视频
                    if (!file.isVideo) {
                        // 要选照片
                        Toast.makeText(context, R.string.video_without_photo, Toast.LENGTH_SHORT).show()
                        return
                    }
                } else {
                    // 已经选择了照片
                    if (MediaSelection.selectedPaths.size > 0 && file.isVideo) {
                        // 再次选视频
                        Toast.makeText(context, R.string.photo_without_video, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }
            if (fileFilter.isCountFull(file)) {
                // 超过数量
                Toast.makeText(context, java.lang.String.format(context.getString(
                        if (hasVideo) {
                            R.string.video_select_count_limit
                        } else {
                            R.string.photo_select_count_limit
                        }), Explorer.request?.pickCount), Toast.LENGTH_SHORT).show()
                return
            }

            if (file.isVideo) {
                // 视频要做额外检查
                val maxVideoDuration = Explorer.request?.maxVideoDuration ?: 0L
                val maxVideoSize = Explorer.request?.maxVideoSize ?: 0.0
                if (fileFilter.isDurationExceeded(file)) {
                    // 超过时长
                    Toast.makeText(
                        context, String.format(context.getString(R.string.video_max_seconds_limit), maxVideoDuration),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                if (fileFilter.isSizeExceeded(file)) {
                    // 超过大小
                    Toast.makeText(
                        context, String.format(
                            context.getString(R.string.video_max_size_limit),
                            "${maxVideoSize.roundToInt()} MB"
                        ), Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }
            selectAction()
        } catch (t: Exception) {
            Explorer.request?.dataTrack?.onError(
                "MediaLimitChecker#check()", t
            )
        }
    }


}
