/*
 * Builds an upload request for today's log file, queues it as a task on the Logan control
 * instance, and then emits an empty string to the collector. Today's date, formatted as
 * yyyy-MM-dd, is sent as the fileDate parameter. It is also parsed back with Logan's own date
 * format to give the task timestamp in milliseconds. A task is queued only when Logan has a
 * non-empty path and that parse gives a positive time.
 */
package app.flowlog

import android.text.TextUtils
import com.dianping.logan.LoganControlCenter
import com.cyrerio.uni.business.login.LoginModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import config.BuildInfo
import com.dianping.logan.LoganRequest
import com.dianping.logan.LoganTask
import com.dianping.logan.LoganUploadItem
import com.dianping.logan.LogPayload

class LogUploader {
    suspend fun uploadLog(collector: FlowCollector<String>){
        val fileDate = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
        // A missing uid becomes an empty string, so the parameter map never holds null.
        val unionId = LoginModel.userInfo.uid?:""
        val deviceId = BuildInfo.deviceId
        val buildVersion = BuildInfo.buildVersion.toString()
        val appVersion = BuildInfo.appVersion
        val payload = LogPayload(9)
        val params = hashMapOf(
            "fileDate" to fileDate,
            "appId" to "YOUR_APP_ID",
        ).apply {
            put("unionId", unionId)
            put("deviceId", deviceId)
            put("buildVersion", buildVersion)
            put("appVersion", appVersion)
            put("platform", "1")
        }
        // Fails with a RuntimeException, before anything is queued, when Logan has not been set
        // up.
        val logan = LoganControlCenter.a?:throw RuntimeException("Please initialize Logan first")
        val logRequest = LoganRequest().apply {
            url = "http://log-upload.example"
            this.payload = payload
            // Clears the request's existing parameters so that it carries only the entries of
            // params.
            requestParams.clear()
            requestParams.putAll(params)
        }
        var result = 0L
        val handledTimestamp = fileDate
        if (!TextUtils.isEmpty(logan.path)) {
            if (!TextUtils.isEmpty(handledTimestamp)) {
                try {
                    result = logan.dateFormat.parse(handledTimestamp).time
                } catch (e: ParseException) {
                    e.printStackTrace()
                    // A parse failure leaves result at 0, which the check below treats as "queue
                    // nothing".
                    result = 0L
                }
                if (result > 0) {
                    // 将上传任务加入队列并唤醒处理线程
                    val task = LoganTask()
                    val uploadItem = LoganUploadItem()
                    task.type = 2
                    uploadItem.timestamp = result.toString()
                    uploadItem.request = logRequest
                    task.item = uploadItem
                    logan.tasks.add(task)
                    logan.logger?.c()
                }
            }
        }
        // Emitted on every normal return, whether or not a task was queued, so collectors learn
        // that the call finished but not what it did.
        collector.emit("")
    }
}
