/*
 * Unpacks bundled Unity resources from the app assets into UniResource's directory, on whatever
 * thread runs this task. It reads version.txt from assets, then uses forceDecode and a stored int
 * to decide whether to revert. A revert deletes the hot-fix version file and the yoo directory and
 * records 377. Next it copies res, extracts datas*.zip and scripts*.zip, copies files.txt and
 * version.txt, and reports progress through UniResource.loadState. After a revert it kills the
 * app's :unity process.
 */
package app.unity

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.blankj.utilcode.util.ResourceUtils
import app.bud.util.KvUtil
import app.errors.ThrowableTracker
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.cyrerio.UniApp
import com.cyrerio.unity.UniResource
import logging.AppLogger
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import java.io.IOException
import java.nio.charset.UnsupportedCharsetException

class ResourceDecodeTask(private val forceDecode: Boolean) : Runnable {
    override fun run() {
        val charsetName: String? = null
        // An IOException while opening or reading the asset yields an empty string, the same value
        // used when open returns null.
        val newVersion = try {
            val bytes = Utils.getApp().assets.open("version.txt")?.use { it.readBytes() }
            if (bytes == null) {
                ""
            } else if (StringUtils.isSpace(charsetName)) {
                String(bytes)
            } else {
                try {
                    String(bytes, charset(charsetName!!))
                } catch (e: UnsupportedCharsetException) {
                    e.printStackTrace()
                    ""
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
        // Defaults to 0 when nothing is stored, so on a first run 0 != 377 and the revert path is
        // always taken.
        val lastRevertVersion = KvUtil.getInt("la_un_re_ve", 0)
        AppLogger.logMessages(
            "UniResource", "newVersion:$newVersion oldVersion:  lastRevertVersion:$lastRevertVersion"
        )
        // Re-decode when forced or when the stored revert version is not 377
        val needRevert = forceDecode || lastRevertVersion != 377
        if (needRevert) {
            // 377 is stored before the deletions, so the next run skips the revert unless
            // forceDecode is set, even if a deletion below fails.
            KvUtil.putInt2(377, "la_un_re_ve")
            AppLogger.logMessages(
                "UniResource",
                "force decode setLastRevertVersion:" + KvUtil.getInt("la_un_re_ve", 0)
            )

            AppLogger.logMessages("UniResource", "deleteUniHotFixFile")
            // Each deletion has its own try, so a failure removing the version file still lets the
            // yoo directory be deleted.
            try {
                UniResource.versionFile.delete()
            } catch (e: Exception) {
                AppLogger.logText("UniResource", "deleteUniHotFixFile fail $e")
            }
            try {
                FileUtils.delete(UniResource.yooDir)
            } catch (e: Exception) {
                AppLogger.logText("UniResource", "deleteUniHotFixFile fail $e")
            }
        }
        // Decoding is skipped only when version.txt gave an empty string and no revert is needed.
        // In every other case the assets are decoded again.
        if ("" == newVersion && !needRevert) {
            UniResource.loadState = 2
            AppLogger.logMessages("uni", "resources is same")
        } else {
            try {
                AppLogger.logMessages("UniResource", "start decode")
                // loadState is 1 while the copy runs and becomes 2 when it ends, on success and on
                // failure alike.
                UniResource.loadState = 1
                val t = System.currentTimeMillis()
                val unityDir = UniResource.getUniDir()
                // check throws IllegalStateException when a copy returns false, which sends
                // control to the catch below.
                check(ResourceUtils.copyFileFromAssets("res", unityDir + "res"))
                val files = UniApp.application.assets.list("")
                files?.forEach {
                    AppLogger.logMessages("UniResource", "start decode $it")
                    // Example: an asset named datas_a.zip is copied to getUniDir()+"datas_a.zip",
                    // extracted into getUniDir()+"datas", and then the copied zip is deleted.
                    // Assets with other names are ignored.
                    if (it.startsWith("datas") && it.endsWith(".zip")) {
                        val outZipPath = UniResource.getUniDir() + it
                        check(ResourceUtils.copyFileFromAssets(it, outZipPath))
                        ZipUtils.unzipFile(
                            outZipPath,
                            UniResource.getUniDir() + "datas"
                        )
                        FileUtils.delete(
                            FileUtils.getFileByPath(outZipPath)
                        )
                    } else if (it.startsWith("scripts") && it.endsWith(".zip")) {
                        val outZipPath = UniResource.getUniDir() + it
                        check(ResourceUtils.copyFileFromAssets(it, outZipPath))
                        ZipUtils.unzipFile(
                            outZipPath,
                            UniResource.getUniDir() + "scripts"
                        )
                        FileUtils.delete(
                            FileUtils.getFileByPath(outZipPath)
                        )
                    }
                }
                // files.txt and version.txt are copied only after every archive has been
                // extracted.
                check(ResourceUtils.copyFileFromAssets("files.txt", unityDir + "files.txt"))
                check(ResourceUtils.copyFileFromAssets("version.txt", unityDir + "version.txt"))
                AppLogger.logMessages(
                    "UniResource",
                    "finish decode cost:" + (System.currentTimeMillis() - t)
                )
                UniResource.loadState = 2
            } catch (e: Exception) {
                // Any failure removes the whole uni directory so no partial copy remains, yet
                // loadState still becomes 2 and the error is sent to ThrowableTracker.
                FileUtils.delete(
                    FileUtils.getFileByPath(UniResource.getUniDir())
                )
                UniResource.loadState = 2
                ThrowableTracker.track("C0121", "UniResource startDecode fail1", e)
            }
        }
        if (needRevert) {
            //杀掉unity的子进程
            val context = UniApp.application
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val run = activityManager.runningAppProcesses
            // This runs only after a revert, once decoding has finished. It matches only processes
            // named exactly the package name plus ":unity".
            for (processInfo in run) {
                if (processInfo.processName == (context.packageName + ":unity")) {
                    Process.killProcess(processInfo.pid)
                }
            }
        }
    }
}
