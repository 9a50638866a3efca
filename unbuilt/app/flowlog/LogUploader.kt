package app.flowlog

import android.text.TextUtils
import androidx.compose.ui.platform.y3_2
import com.alibaba.sdk.android.httpdns.a.b_2
import com.cyrerio.uni.business.login.LoginModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import config.BuildInfo
import q8.LoganRequest
import q8.LoganTask
import q8.LoganUploadItem
import y4.LogPayload

class LogUploader {
    suspend fun uploadLog(collector: FlowCollector<String>){
        // Only today's log file is requested; the date string is also the timestamp parsed below.
        val fileDate = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
        // A missing uid is sent as an empty unionId rather than omitting the key.
        val unionId = LoginModel.userInfo.uid?:""
        val deviceId = BuildInfo.deviceId
        val buildVersion = BuildInfo.buildVersion.toString()
        val appVersion = BuildInfo.appVersion
        val payload = LogPayload(9)
        val params = b_2.b(
            "fileDate", fileDate,
            "appId", "YOUR_APP_ID",
        ).apply {
            put("unionId", unionId)
            put("deviceId", deviceId)
            put("buildVersion", buildVersion)
            put("appVersion", appVersion)
            put("platform", "1")
        }
        // Upload needs the Logan instance; without it this throws instead of emitting.
        val logan = y3_2.a?:throw RuntimeException("Please initialize Logan first")
        val logRequest = LoganRequest().apply {
            url = "http://log-upload.example"
            this.payload = payload
            // Clearing first ensures only this call's params are sent with the request.
            requestParams.clear()
            requestParams.putAll(params)
        }
        var result = 0L
        val handledTimestamp = fileDate
        if (!TextUtils.isEmpty(logan.path)) {
            if (!TextUtils.isEmpty(handledTimestamp)) {
                try {
                    // Parsing uses Logan's own date format, so a pattern mismatch yields 0 and
                    // skips the upload.
                    result = logan.dateFormat.parse(handledTimestamp).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                    result = 0L
                }
                // When no task is queued, the collector still receives the same empty string.
                if (result > 0) {
                    // 将上传任务加入队列并唤醒处理线程
                    val task = LoganTask()
                    val uploadItem = LoganUploadItem()
                    task.type = 2
                    uploadItem.timestamp = result.toString()
                    uploadItem.request = logRequest
                    task.item = uploadItem
                    // The task is queued and logger.c() is then called, so queue before
                    // signalling.
                    logan.tasks.add(task)
                    logan.logger?.c()
                }
            }
        }
        collector.emit("")
    }
}
