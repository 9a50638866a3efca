/*
 * Runs start-up work for MainActivity in three independent steps. First, the in-app message load
 * is triggered when the string stored in the in_app_msg MMKV instance differs from a fixed value.
 * Next, reward info is requested, gated by a timestamp kept in a per-user MMKV instance. Last, a
 * daemon timer for throwable reporting is started. An exception in either MMKV step is tracked and
 * does not stop the later steps.
 */
package com.cyrerio.uni.business

import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.login.LoginModel
import app.errors.ThrowableReportTask
import app.errors.ThrowableTracker
import app.bud.util.isToday
import java.util.Timer

class StartupTasks(private val activity: Any) : Runnable {
    override fun run() {
        val mainActivity = activity as MainActivity
        try {
            val inAppMsgCacheKey = "la_ve_na"
            val ldv = "2.23.1"
            val mmkv = MMKV.mmkvWithID("in_app_msg")
            val saveInAppMsg = mmkv.getString(inAppMsgCacheKey, "")
            if (saveInAppMsg != ldv) {
                mainActivity.userViewModel.loadInAppMessage(true)
            }
        } catch (e: Exception) {
            ThrowableTracker.track("B0502", "mmkv withID fail", e)
        }

        try {
            val la_ye_re_qu_ti = MMKV.mmkvWithID(LoginModel.userInfo.uid)
            val last_time_request_info = la_ye_re_qu_ti.getLong("la_ye_re_qu_ti", 0)
            // Reward info is requested at most once a day
            if (!isToday(last_time_request_info)) {
                mainActivity.rewardViewModel.requestRewardInfo()
                la_ye_re_qu_ti.putLong("la_ye_re_qu_ti", System.currentTimeMillis())
            }
        } catch (e: Exception) {
            ThrowableTracker.track("B0502", "mmkv withID fail", e)
        }

        // The tracked throwables are reported every REPORT_INTERVAL_MS; reportingEnabled keeps
        // this to one timer per process.
        if (!ThrowableTracker.reportingEnabled) {
            ThrowableTracker.reportingEnabled = true
            // The timer is a daemon, so it never keeps the process alive; its first run comes one
            // full interval after scheduling.
            Timer("throwable-report", true).schedule(
                ThrowableReportTask(), ThrowableTracker.REPORT_INTERVAL_MS, ThrowableTracker.REPORT_INTERVAL_MS
            )
        }
    }
}
