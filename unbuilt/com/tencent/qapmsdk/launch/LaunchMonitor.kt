/*
 * Manages the launch directory under the SDK root. It creates the directory when the monitor is
 * built, deletes old or invalid launch files on clear-up, and, in the main process, starts
 * LaunchFileCleaner's monitoring at most once.
 */
package com.tencent.qapmsdk.launch

import android.text.TextUtils
import com.tencent.qapmsdk.FileUtils
import com.tencent.qapmsdk.LaunchFileCleaner
import com.tencent.qapmsdk.ProcessUtils
import com.tencent.qapmsdk.base.listener.IBaseListener
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin
import java.io.File

class LaunchMonitor : QAPMMonitorPlugin() {
    companion object {
         /**
          * Kept in the companion, so every LaunchMonitor instance shares it and startMonitor runs
          * only once per process.
          */
         var started: Boolean = false
    }

    /**
     * Stays empty if the root directory is empty, because the init block then skips setting it.
     */
    var launchDir = ""

    init {

            val logDir = FileUtils.getRootDir()
            if (!TextUtils.isEmpty(logDir)) {
                launchDir = "$logDir${File.separator}launch"
                val file = File(launchDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }

    }

    override fun clearUp() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, so only zips last modified more than one day ago
        // are deleted.
        val timeOut = 24 * 60 * 60 * 1000
        val nowTime = System.currentTimeMillis()
        // 清理 zip
        FileUtils.listMatchingFiles(FileUtils.getRootDir() + "/launch", "launch_.*(.zip)$")?.filter {
            it.exists() && it.isFile && nowTime - it.lastModified() > timeOut
        }?.toList()?.forEach {
            it.delete()
        }

        // A file whose name contains metric, singleton or launch is deleted when
        // LaunchFileCleaner.isFileValid rejects it; any other file is kept.
        File(launchDir).listFiles()?.forEach {

            if (it.name.contains("metric") && !LaunchFileCleaner.isFileValid(it)) {
                it.delete()
            } else if (it.name.contains("singleton") && !LaunchFileCleaner.isFileValid(it))  {
                it.delete()
            } else if(it.name.contains("launch") && !LaunchFileCleaner.isFileValid(it)) {
                it.delete()
            }
        }
    }


    override fun setListener(listener: IBaseListener) {

    }


    override fun start() {

        if (ProcessUtils.isMainProcess(BaseInfo.app) && !started) {
            started = true


            LaunchFileCleaner.startMonitor()
        }
    }

    override fun stop() {
    }



}
