/*
 * Orders ANR reports with compareWith. It returns 0 when CrashGuard tracks the uploader or when
 * the comparison throws (a null report included), and it reports that throwable.
 */
package anr.upload

import anr.AnrReport

class AnrReportComparator : Comparator<AnrReport> {
    override fun compare(r1: AnrReport?, r2: AnrReport?): Int {
        if (!app.crash.CrashGuard.isTracked(AnrReportUploader::class.java)) {
            try {
                return r1!!.compareWith(r2!!)
            } catch (e: Throwable) {
                app.crash.CrashGuard.reportCrash(AnrReportUploader::class.java, e)
            }
        }

        return 0;
    }
}
