/*
 * Downloads one scene file with a synchronous OkHttp call, streaming the body into file. It then
 * copies the result to fileName under UniResource.tempSceneDir. The downloaded file is deleted
 * only when that copy reports success. HTTP failures, I/O errors and copy failures are logged and
 * never thrown to the caller.
 */
package app.unity

import com.tencent.qapmsdk.impl.instrumentation.QAPMOkHttp3Instrumentation
import com.cyrerio.unity.UniResource
import logging.AppLogger
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

class SceneFileDownloader(private val client: OkHttpClient, private val request: Request, private val file: File, private val fileName: String) {
    /**
     * Size of the read buffer, so each loop pass writes at most 1024 bytes.
     */
    private val bufferSize = 1024  // 1KB

    fun download() {
        try {
            val time = System.currentTimeMillis()
            // execute is synchronous, so download blocks its calling thread until the body is
            // written and copied.
            val response = (if (client is OkHttpClient) QAPMOkHttp3Instrumentation.newCall(client, request) else client.newCall(request)).execute()
            if (response.isSuccessful) {
                try {
                    val inputStream = response.body?.byteStream()
                    val fos = FileOutputStream(file)
                    // use closes both streams once the copy ends or throws.
                    inputStream?.use { input ->
                        fos.use { output ->
                            val buffer = ByteArray(bufferSize)
                            var bytesRead: Int
                            // read returns -1 at end of stream. Any other count, from 0 to 1024,
                            // is written as it is.
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                output.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                    val now = System.currentTimeMillis()
                    AppLogger.logMessages("UniResource", "download success ${file.absoluteFile} cost:${now - time}ms")
                    val fromPath = file.absolutePath
                    // The target is fileName placed directly under tempSceneDir; for example,
                    // fileName scene1 gives tempSceneDir/scene1.
                    val targetPath = UniResource.tempSceneDir.absolutePath + File.separator + fileName
                    val fromFile = FileUtils.getFileByPath(fromPath)
                    val targetFile = FileUtils.getFileByPath(targetPath)
                    // Starts true, so if getFileByPath returns null no copy runs and the
                    // downloaded file is still deleted.
                    var copied = true
                    if (fromFile != null) {
                        if (fromFile.isDirectory) {
                            copied = FileUtils.copy(fromFile, targetFile)
                        } else {
                            copied = FileUtils.copy(fromFile, targetFile)
                        }
                    }
                    // After a failed copy the downloaded file is kept and only a log line records
                    // the failure.
                    if (copied) {
                        FileUtils.delete(file)
                        AppLogger.logMessages("UniResource", "convert success " + UniResource.tempSceneDir.absolutePath + File.separator + fileName + " cost:${System.currentTimeMillis() - now}ms")
                    } else {
                        AppLogger.logMessages("UniResource", "convert fail " + UniResource.tempSceneDir.absolutePath + File.separator + fileName)
                    }
                } catch (e: Exception) {
                    AppLogger.logException("download scene file fail: ${file.absoluteFile}", e)
                }
            } else {
                // Unsuccessful responses are closed here because their body is never read.
                response.close()
                AppLogger.logMessages("UniResource", "download fail ${file.absoluteFile}")
            }
        } catch (e: Exception) {
            // Errors from execute land here and are logged, so download never throws.
            AppLogger.logException("download scene file fail: ${file.absoluteFile}", e)
        }
    }
}
