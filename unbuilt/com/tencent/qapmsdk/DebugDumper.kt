/*
 * Records SDK upload requests as replayable curl scripts plus their payload files under a folder
 * for the current day, and repeatedly zips that folder for upload. The init block creates the day
 * folder, probes for the COS classes, and schedules removal of older day folders five seconds
 * later. saveDebugRecord is the entry point: it ensures the plugin subfolder, writes one of three
 * curl variants, then the payload files and the response ids. packAndSendDebugZip re-posts itself
 * on the work looper while COS is available, and skips the upload when the total size is
 * unchanged.
 */
package com.tencent.qapmsdk

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.common.logger.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * 导出.curl文件
 */
object DebugDumper {

    private const val TAG = "QAPM_base_Debug"
    /**
     * Root for all debug output; day folders and the zip archives sit directly beneath it.
     */
    val debugDir = "${FileUtils.StreamReader.getRootDir()}${File.separator}debug"
    /**
     * Names the day folder in init and parses folder names back to dates in isFileOverdue, so both
     * sides rely on this one pattern.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US) // 日期格式
    /**
     * Absolute path of the day folder, fixed once in init; later records keep going there even
     * after the date changes, and saveDebugRecord does nothing while it is empty.
     */
    var dayDir = ""
    /**
     * Total bytes of the files zipped last time; compared on each pack to skip uploading unchanged
     * content.
     */
    var lastDebugSize: Long = 0

    val handler = Handler(ThreadManager.getWorkLooper())

    /**
     * Set only when the COS class loads; packAndSendDebugZip returns at once while it is false.
     */
    var cosAvailable = false

    init {
        dayDir = ""
        val dir = File(debugDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val date = dateFormat.format(System.currentTimeMillis())
        dayDir = "${dir.absolutePath}${File.separator}${date}"
        val dataDir = File(dayDir)
        if (!dataDir.exists()) {
            dataDir.mkdirs()
        }
        try {
            // Probes the classpath; any failure leaves cosAvailable false and is ignored.
            Class.forName("com.tencent.cos.xml.CosXml")
            cosAvailable = true
        } catch (e: Exception) {
        }
        if (SDKConfig.DEBUG && cosAvailable) {
            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("") && !TextUtils.isEmpty(""))
                postDelayedPack(10)
        }
        // Cleanup runs once, five seconds after init, and only when a background looper is
        // available.
        ThreadManager.getBackgroundLooper()?.let {
            Handler(it).postDelayed({ clearDebugDir() }, 5 * 1000)
        }
    }

    /**
     * 清空过期的debug文件夹
     */
    fun clearDebugDir() {
        try {
            deleteOverTimeFiles()
        } catch (e: Throwable) {
            Logger.w("QAPM_base_Debug", "clear debug dir may be fail, ${e.message}")
        }
    }

    fun deleteOverTimeFiles() {
        val currentDate = Date()
        // listFiles returns null when debugDir is missing or unreadable, and the method then
        // returns without deleting anything.
        val files = File(debugDir).listFiles {
            isOverTimeDir(currentDate, it)
        } ?: return
        for (file in files) {
            Logger.e("QAPM_base_Debug", "delete over time file: ${file.absolutePath}")
            FileUtils.StreamReader.deleteFile(file)
        }
    }

    fun isOverTimeDir(currentDate: Date, dir: File): Boolean {
        // Only directories qualify, so the zip archives written into debugDir are never removed
        // here.
        if (!dir.isDirectory) {
            return false
        }
        if (isFileOverdue(dir, dateFormat, currentDate)) {
            return true
        }
        return false
    }

    fun isFileOverdue(file: File, sdf: SimpleDateFormat, currentDate: Date): Boolean {
        val fileDate = try {
            // Should parse yield null, Long.MAX_VALUE makes the difference negative, so the folder
            // is kept.
            sdf.parse(file.name)?.time ?: Long.MAX_VALUE
        } finally {
        }
        // Integer division counts whole days: a folder parsed to midnight and checked 30 hours
        // later gives 30 / 24 = 1, so it is overdue; the current day's folder gives 0.
        return ((currentDate.time - fileDate) / (24 * 60 * 60 * 1000)).run {
            this >= 1
        }
    }

    /**
     * For successful uploads of a non-zero plugin, appends quoted ids to ids.txt: an array
     * response such as [{"id":"a"},{"id":"b"}] yields 'a','b', and an object response yields its
     * apm_identify value.
     */
    fun saveIds(
        isSuccess: Boolean,
        resp: String,
        plugin: Int
    ) {
        if (isSuccess && plugin != 0) {
            val json = try {
                JSONArray(resp)
            } catch (e: Exception) {
                // A response that is not an array is parsed as an object; if that also fails, the
                // exception reaches the catch in saveDebugRecord.
                JSONObject(resp)
            }
            val sb = StringBuilder()
            if (json is JSONArray) {
                for (i in 0 until json.length()) {
                    try {
                        val obj = json.getJSONObject(i)
                        sb.append("'").append(obj.getString("id")).append("'").append(",")
                    } catch (e: Exception) {
                        // A bad element is logged and skipped; the remaining elements are still
                        // written.
                        Logger.w(TAG, "fail save, item: $e")
                    }
                }
            } else if (json is JSONObject) {
                sb.append("'").append(json.getString("apm_identify")).append("',")
            }
            FileUtils.StreamReader.writeText(
                "${getPluginDir(plugin)}${File.separator}ids.txt",
                sb.toString(),
                true
            )
        }
    }

    /**
     * Writes each payload under the plugin folder using only the base name of its key, the same
     * ./name that the form curl references, so keys sharing a base name target the same file.
     */
    fun saveFiles(files: MutableMap<String, ByteArray?>?, plugin: Int) {
        val pluginDir = getPluginDir(plugin)
        files?.forEach { (path, byte) ->
            FileUtils.StreamReader.writeBytes(
                File(pluginDir, File(path).name).absolutePath,
                byte,
                false
            )
        }
    }

    /**
     * For example, plugin 3 gives dayDir followed by a separator and 3.
     */
    fun getPluginDir(plugin: Int) = "${dayDir}${File.separator}${plugin}"

    /**
     * Builds a multipart curl command: plugin 0 sends the body in the _json field, others in
     * json_str.
     */
    fun saveCurlForm(
        isSuccess: Boolean,
        plugin: Int,
        host: String?,
        body: String,
        resp: String,
        files: MutableMap<String, ByteArray?>?,
        headers: Map<String, String>
    ) {
        val sb = StringBuilder()
        sb.append("curl --location -g --request POST '$host'").append(" \\\n")
        headers.forEach {
            // Content-Type is left out because curl sets its own multipart type when --form is
            // used.
            if (it.key != "Content-Type") {
                sb.append("--header ").append("'${it.key}:").append(" ").append("${it.value}'")
                    .append(" \\\n")
            }
        }
        val json = if (plugin == 0) "_json" else "json_str"
        sb.append("--form ").append("'$json=\"")
            .append(CodecUtils.encode(body).replace("'", "'\\''")).append("\"'")
            .append(" \\\n")
        if (files != null) {
            files.forEach {
                if (plugin == 0) {
                    sb.append("--form ")
                        .append("'files=@\"./${File(it.key).name}\";type=application/octet-stream'")
                        .append("  \\\n")
                } else {
                    sb.append("--form ").append("'${it.key}=@\"./${File(it.key).name}\"'")
                        .append("  \\\n")
                }
            }
        }
        // Strips the continuation after the last option; file lines end with two spaces before the
        // backslash, so one space remains.
        if (sb.endsWith(" \\\n")) {
            sb.delete(sb.length - 3, sb.length)
        }
        // The outcome and response are appended as a shell comment so the script stays runnable.
        sb.append("\n\n").append("#").append(" ")
        sb.append(if (isSuccess) "success" else "failed").append(" ").append(resp).append("\n\n")
        FileUtils.StreamReader.writeText(
            "${getPluginDir(plugin)}${File.separator}curls.sh",
            sb.toString(),
            true
        )
    }

    /**
     * Sends the body inline with --data-raw and keeps every header, Content-Type included.
     */
    fun saveRawCurl(
        isSuccess: Boolean,
        plugin: Int,
        host: String?,
        body: String,
        resp: String,
        headers: Map<String, String>
    ) {
        val sb = StringBuilder()
        sb.append("curl --location -g --request POST '$host'").append(" \\\n")
        headers.forEach {
            sb.append("--header ").append("'${it.key}:").append(" ").append("${it.value}'")
                .append(" \\\n")
        }
        sb.append("--data-raw '")
            .append(body.replace("'", "'\\''"))
            .append("' \\\n")
        // The --data-raw line is always the last thing appended, so this trim always applies.
        if (sb.endsWith(" \\\n")) {
            sb.delete(sb.length - 3, sb.length)
        }
        sb.append("\n\n").append("#").append(" ")
        sb.append(if (isSuccess) "success" else "failed").append(" ").append(resp).append("\n\n")

        FileUtils.StreamReader.writeText(
            "${getPluginDir(plugin)}${File.separator}curls.sh",
            sb.toString(),
            true
        )
    }

    /**
     * Pipes the body through gzip into curl, which reads it from stdin with --data-binary @-; the
     * host is written last, so no trailing continuation needs trimming.
     */
    fun saveCurlGzipBody(
        isSuccess: Boolean,
        plugin: Int,
        host: String?,
        body: String,
        resp: String,
        headers: Map<String, String>
    ) {
        val sb = StringBuilder()
        // The body is placed inside single quotes and escaped, as in saveRawCurl.
        sb.append("echo '${body.replace("'", "'\\''")}' | gzip | curl -X POST \\").append("\n")
        headers.forEach {
            sb.append("--header ").append("'${it.key}:").append(" ").append("${it.value}'")
                .append(" \\\n")
        }
        sb.append("--data-binary @- \\").append("\n")
        sb.append("'$host'")
        sb.append("\n\n# ")
        sb.append(if (isSuccess) "success" else "failed").append(" ").append(resp).append("\n\n")

        FileUtils.StreamReader.writeText(
            "${getPluginDir(plugin)}${File.separator}curls.sh",
            sb.toString(),
            true
        )
    }

    /**
     * 触发打包调试文件
     */
    fun triggerPackDebugZip() {
        // Packs on the calling thread at once, without waiting for the scheduled loop.
        packAndSendDebugZip()
    }

    /**
     * Shares the object lock with saveDebugRecord, so zipping never interleaves with a record
     * being written.
     */
    @Synchronized
    fun packAndSendDebugZip() {
        if (!cosAvailable) {
            return
        }
        val paths = mutableListOf<String>()
        FileUtils.StreamReader.collectFiles(dayDir, paths)
        if (paths.isEmpty()) {
            // Nothing recorded yet: check again in 10 seconds.
            postDelayedPack(10)
            return
        }

        // Summed size is a cheap change test: files of 100 and 250 bytes total 350, and if the
        // next check also totals 350 nothing is zipped; an edit that keeps the total the same is
        // also missed.
        var size = 0L
        paths.forEach {
            size += File(it).length()
        }
        if (size == lastDebugSize) {
            postDelayedPack(10)
            return
        }
        lastDebugSize = size

        // The zip goes to debugDir, outside dayDir, so it is not collected into the next archive.
        val zipPath = "${debugDir}/Debug_${System.currentTimeMillis()}.zip"

        FileUtils.StreamReader.zipFiles(paths, zipPath, index = true, source = null)
        DebugUploader.upload(File(zipPath))

        // After an upload the next check waits 60 seconds instead of 10.
        postDelayedPack(60)
    }

    fun postDelayedPack(delay: Int) {
        // delay is in seconds and is converted to milliseconds.
        handler.postDelayed({ packAndSendDebugZip() }, delay * 1000L)
    }

    @Synchronized
    fun saveDebugRecord(
        isSuccess: Boolean, f: Boolean, f2: Boolean, i: Int, url: String, body: String,
        resp: String, files: MutableMap<String, ByteArray?>?, headers: MutableMap<String, String>
    ) {
        if (!SDKConfig.DEBUG) {
            return
        }
        if (TextUtils.isEmpty(dayDir)) {
            return
        }
        try {
            // The plugin folder must exist before the writers append into it.
            ensurePluginDir(i)
            // f takes priority and selects the gzip variant; otherwise f2 picks raw over form, and
            // payload files and ids are saved for every variant.
            if (f) {
                saveCurlGzipBody(isSuccess, i, url, body, resp, headers)
            } else {
                if (f2) {
                    saveRawCurl(isSuccess, i, url, body, resp, headers)
                } else {
                    saveCurlForm(isSuccess, i, url, body, resp, files, headers)
                }
            }
            saveFiles(files, i)
            saveIds(isSuccess, resp, i)
        } catch (e: Exception) {
            // Any failure stops the remaining steps; only the plugin, url and response are logged,
            // not the exception.
            Logger.w(
                TAG,
                "save debug failed, plugin: $i, url: $url, resp: $resp"
            )
        }
    }

    fun ensurePluginDir(plugin: Int) {
        // Builds the same path as getPluginDir.
        val pluginDir = "$dayDir${File.separator}$plugin"
        val dir = File(pluginDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }
}
