/*
 * When the config flag enable_anr_report equals 1, sends a report file's joined text as an
 * anr_report event and saves the current time in MMKV.
 */
package app.errors

import app.config2.AppConfigManager
import com.tencent.mmkv.MMKV
import reporting.EventReporter

class AnrReportTask(private val filePath: String) {
    fun run() {
        if (AppConfigManager.config.enable_anr_report == 1) {
            val report = ReportFileReader.readReport(filePath)
            EventReporter.report("anr_report", report)
            MMKV.defaultMMKV().putLong("ke_la_an_re_ti", System.currentTimeMillis())
        }
    }
}
