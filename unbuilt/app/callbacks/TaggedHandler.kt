/*
 * Implements several SDK callbacks without any target object: native crash reporting, JSON parsing
 * of image info, an identity transform, group user lookups and crash capture forwarding. `kind`
 * selects behavior only in `apply` and in the enable callback `e`, where it chooses between
 * setting a feature flag, scheduling a task and uploading stored error reports. The other methods
 * behave the same for every kind.
 */
package app.callbacks

import android.util.Base64
import android.util.JsonReader
import cn.rongcloud.wrapper.capture.RongCrashCaptureCallback
import com.applovin.impl.tl_2
import com.tencent.mmkv.MMKV
import config.RemoteSettings
import crash.NativeReportParser
import crashreport.ReportJsonReader
import errorreport.ErrorReportFile
import app.store.GroupUserInfoFetcher
import instrument.InstrumentUtility
import io.rong.imkit.userinfo.UserDataProvider
import io.rong.imkit.userinfo.model.GroupUserInfo
import io.rong.imlib.ipc.RongService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapping.Mapper
import monitor.FeatureMonitor
import org.json.JSONArray
import report.CrashReportFormat
import report.ImageInfo
import sdk.ReportCallback
import sdk.SdkContext
import sdk.SdkFlags
import shield.CrashShield
import sorting.ReportOrder
import stats.StatReporter
import java.io.File
import java.io.IOException

class TaggedHandler(val kind: Int) :
    DoubleTransform,
    Mapper,
    com.facebook.internal.m_2.a_2,
    ReportJsonReader.FieldParser,
    UserDataProvider.GroupUserInfoProvider,
    xcrash.e_2,
    RongCrashCaptureCallback {

    /**
     * Runs only when remote settings set enable_anr_report to 1; it reports the parsed message and
     * stores the current time in the default MMKV instance.
     */
    override fun a(message: String?) {
        if (RemoteSettings.current.enable_anr_report == 1) {
            StatReporter.report("native_report", NativeReportParser.parse(message))
            MMKV.defaultMMKV().putLong("ke_la_na_re_ti", System.currentTimeMillis())
        }
    }

    /**
     * Kind 1 maps through b_2.I and every other kind through b_2.T.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            1 -> com.applovin.impl.sdk.ad.b_2.I(input as tl_2)
            else -> com.applovin.impl.sdk.ad.b_2.T(input as tl_2)
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        val builder = ImageInfo.Builder()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> {
                    val name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                    builder.name = name
                }
                "size" -> builder.size = reader.nextLong()
                "uuid" -> {
                    // The uuid arrives as Base64 and is decoded to bytes, then to text with
                    // CrashReportFormat.CHARSET.
                    val bytes = Base64.decode(reader.nextString(), 2)
                    builder.uuid = String(bytes, CrashReportFormat.CHARSET)
                }
                "baseAddress" -> builder.baseAddress = reader.nextLong()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    override fun transform(x: Double): Double {
        return x
    }

    /**
     * Acts only when `enabled` is true; a false value leaves all state unchanged, so kind 3 never
     * clears featureEnabled.
     */
    override fun e(enabled: Boolean) {
        when (kind) {
            3 -> {
                if (enabled) {
                    SdkContext.featureEnabled = true
                }
            }
            4 -> {
                if (enabled) {
                    if (!CrashShield.isObjectCrashing(FeatureMonitor::class.java)) {
                        try {
                            // Exceptions from scheduling are swallowed, while the outer catch only
                            // sees other Throwables such as Errors and passes them to CrashShield.
                            try {
                                SdkContext.executor().execute(com.facebook.appevents.i_2(1))
                            } catch (e: Exception) {
                                // Scheduling failures are ignored.
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(FeatureMonitor::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Collects files named with the error report prefix plus digits and `.json`,
                    // keeps those with both a message and a timestamp, sorts them and uploads the
                    // result.
                    if (SdkFlags.isEnabled() && !com.facebook.internal.h0_2.y()) {
                        val reportDir = InstrumentUtility.reportDir()
                        var i = 0
                        // With no report directory the array is empty, and sendReports is still
                        // called with an empty JSON array.
                        val files: Array<File> = if (reportDir == null) {
                            arrayOf()
                        } else {
                            reportDir.listFiles { dir, name ->
                                name.matches(Regex(String.format("^%s[0-9]+.json$", InstrumentUtility.ERROR_REPORT_PREFIX)))
                            }
                        }
                        val reports = ArrayList<ErrorReportFile>()
                        for (file in files) {
                            val report = ErrorReportFile(file)
                            if (report.message != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        reports.sortWith(ReportOrder(1))
                        val array = JSONArray()
                        // At most 1000 reports are sent, e.g. 1500 valid files give 1000 entries,
                        // while the callback still receives the full list.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        InstrumentUtility.sendReports("error_reports", array, ReportCallback(reports, 1))
                    }
                }
            }
        }
    }

    override fun getGroupUserInfo(groupId: String?, userId: String?): GroupUserInfo? {
        // Starts the fetch on the IO dispatcher and returns null at once, so callers get no info
        // from this call itself.
        CoroutineScope(Dispatchers.IO).launch { GroupUserInfoFetcher.fetch(groupId, userId) }.start()
        return null
    }

    override fun onCapture(code: Int, tag: String?, message: String?, args: Array<Any?>?) {
        // Forwards all capture arguments unchanged to RongService.a.
        RongService.a(code, tag, message, args)
    }
}
