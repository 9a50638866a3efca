/*
 * Collects ANR report files from AnrFileStore's directory, keeps the uploadable ones, sorts them
 * with AnrReportComparator, and stores up to five as a JSON array under "anr_reports" with an
 * upload callback. Any throwable is reported to CrashGuard instead of propagating, and the method
 * does nothing while CrashGuard tracks the uploader.
 */
package anr.upload

import com.facebook.internal.h0_2
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

object AnrReportUploader {
    @JvmField
    val sending = AtomicBoolean(false)

    @JvmStatic
    fun uploadAnrReports() {
        if (app.crash.CrashGuard.isTracked(AnrReportUploader::class.java)) {
            return
        }

        try {
            // Returns without reading any files when h0_2.y() is true.
            if (h0_2.y()) {
                return
            }

            var dir = anr.AnrFileStore.anrDirectory()
            var files: Array<File>
            // A missing directory, or a listFiles call that returns null, yields an empty array.
            // The later steps then run on no reports and store an empty JSON array.
            if (dir == null) {
                files = emptyArray()
            }
            else {
                files = dir.listFiles(anr.AnrFileFilter()) ?: emptyArray()
            }
            var anrReports: ArrayList<anr.AnrReport> = ArrayList<anr.AnrReport>(files.size)

            for (f in files) {
                anrReports.add(anr.AnrReport(f))
            }

            var filteredReports: ArrayList<anr.AnrReport> = ArrayList()
            for (report in anrReports) {
                if (report.isUploadable()) {
                    filteredReports.add(report)
                }
            }

            var sortedReports = util.iter.CollectionUtils.sortedWith(
                anr.upload.AnrReportComparator(),
                filteredReports
            )

            var arr: JSONArray = JSONArray()
            // Each report object is put into the array as it is. The callback below still receives
            // the full sorted list, not only the stored entries.
            var limit: Int = minOf(sortedReports.size, 5)
            // 循环只遍历前5条（或全部若不足5条）
            for (i in 0 until limit) {
                arr.put(sortedReports.get(i))
            }

            anr.AnrFileStore.store(
                "anr_reports",
                arr,  // 传入处理后的JSONArray
                app.dispatch.AnrUploadCallback(sortedReports, 1)
            )
        } catch (e: Throwable) {
            app.crash.CrashGuard.reportCrash(AnrReportUploader::class.java, e)
        }
        return
    }
}
