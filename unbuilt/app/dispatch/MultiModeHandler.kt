/*
 * Implements several callback interfaces in one object, and the constructor's mode picks the
 * branch in the two callbacks that check it: cursor reading and feature completion. Cursor reading
 * either takes one long or joins every blob row into one byte array. JSON reading builds a
 * ThreadReport and fails unless the name, importance and frames keys are all present. When a
 * feature completes as enabled outside mode 0, a crash handler is installed once under a lock,
 * pending instrument reports are posted as one batch, and shield and thread-check state are then
 * touched.
 */
package app.dispatch

import analysis.ExceptionAnalysis
import android.database.Cursor
import android.util.JsonReader
import android.util.Log
import com.facebook.internal.FeatureManager
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.cyrerio.uni.business.more.ChangeActivity
import coroutines.Builders
import coroutines.DispatcherPool
import coroutines.Scopes
import crashreport.CrashReportHandler
import groupinfo.GroupInfoFetch
import instrument.InstrumentFiles
import instrument.InstrumentReport
import instrument.ReportUploadCallback
import io.rong.imkit.userinfo.UserDataProvider
import io.rong.imlib.model.Group
import levels.LevelMonitor
import parsers.ModeParser
import persistence.SqliteStore
import reportjson.ReportJsonTransform
import reportmodel.ReportList
import reportmodel.ThreadReport
import shield.ShieldState
import threadcheck.ThreadCheckState
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback implementation; [mode] selects which behaviour the callbacks run.
 */
class MultiModeHandler(
    private val mode: Int,
) : SqliteStore.Function<Cursor, Any>, LevelMonitor.LevelListener, ReportJsonTransform.JsonReadable,
    UserDataProvider.GroupInfoProvider, FeatureManager.Callback, OnAdInspectorClosedListener {

    // Mode 3 reads a single long; every other mode joins all blob rows into one array.
    override fun apply(item: Cursor): Any =
        when (mode) {
            // Only the first row's column 0 is read, and an empty cursor yields 0L instead of
            // failing.
            3 -> {
                val storeEncoding = SqliteStore.encoding
                if (item.moveToNext()) item.getLong(0) else 0L
            }

            else -> {
                // Two passes are used: the first gathers the blobs and their total size, so the
                // result array is allocated exactly once.
                val storeEncoding = SqliteStore.encoding
                val chunks = mutableListOf<ByteArray>()
                var totalLength = 0
                while (item.moveToNext()) {
                    val chunk = item.getBlob(0)
                    chunks.add(chunk)
                    totalLength += chunk.size
                }
                // For blobs of 3 and 5 bytes this is an 8-byte array, and an empty cursor gives a
                // zero-length array.
                val result = ByteArray(totalLength)
                var offset = 0
                for (chunk in chunks) {
                    // The second chunk of the example is copied starting at offset 3, right after
                    // the first.
                    System.arraycopy(chunk, 0, result, offset, chunk.size)
                    offset += chunk.size
                }
                result
            }
        }

    override fun onLevelChanged(level: Int) {
        FeedDetailActivity.NO_VALUE
    }

    override fun readFromJson(reader: JsonReader): Any {
        val stripe = ReportJsonTransform.encoder
        reader.beginObject()
        var name: String? = null
        var importance: Int? = null
        var maxIndent: ReportList? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped, so extra fields in the object do not break parsing.
            when (reader.nextName()) {
                "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                "importance" -> importance = reader.nextInt()
                "frames" -> maxIndent = ReportJsonTransform.parseArray(
                    reader,
                    ModeParser(13),
                )

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The names of missing keys are collected, so one error lists all of them.
        val missing = buildString {
            if (name == null) append(" name")
            if (importance == null) append(" importance")
            if (maxIndent == null) append(" frames")
        }
        // Missing name and frames, for example, throws IllegalStateException with "Missing
        // required properties: name frames".
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        // The check above guarantees all three values are non-null at this point.
        return ThreadReport(name!!, importance!!, maxIndent!!)
    }

    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            // Mode 0 only sets the instrument flag, and only when the feature is enabled.
            0 -> if (enabled) {
                SdkConfig.instrumentEnabled = true
            } else {
                SdkConfig
            }

            else -> if (enabled) {
                // Install the crash handler only once.
                synchronized(CrashReportHandler.lock) {
                    SdkConfig
                    if (UserSettings.isAutoLogEnabled()) {
                        CrashReportHandler.Reports.sendPending()
                    }
                    // A repeated enabled callback finds instance already set and only logs, so the
                    // default handler is never wrapped twice.
                    if (CrashReportHandler.instance != null) {
                        Log.w("o9.b", "Already enabled!")
                    } else {
                        // The current default handler is read before it is replaced and is handed
                        // to the new handler.
                        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                        val handler = CrashReportHandler(defaultHandler)
                        CrashReportHandler.instance = handler
                        Thread.setDefaultUncaughtExceptionHandler(handler)
                    }
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalysis.enabled = true
                    if (UserSettings.isAutoLogEnabled() && !com.facebook.internal.h0_2.y()) {
                        val reportDir = InstrumentFiles.getReportDirectory()
                        // A missing report directory becomes an empty array, so the loop simply
                        // does nothing.
                        val files = reportDir?.listFiles(com.facebook.internal.g0_2(1)) ?: emptyArray<File>()
                        val requests = ArrayList<ApiRequest>()
                        for (file in files) {
                            val report = InstrumentReport(file)
                            // Invalid report files are skipped and get no request.
                            if (report.isValid()) {
                                val json = JSONObject()
                                // A JSONException drops only that report, and the remaining files
                                // are still queued.
                                try {
                                    json.put("crash_shield", report.toString())
                                    ApiRequest.TAG
                                    // The path is the app id followed by "/instruments".
                                    val path = String.format("%s/instruments", SdkConfig.getAppId())
                                    requests.add(
                                        ApiRequest.Factory.newPostRequest(null, path, json, ReportUploadCallback(report)),
                                    )
                                } catch (e: JSONException) {
                                }
                            }
                        }
                        // When no valid report is found, no batch is built or sent.
                        if (requests.isNotEmpty()) {
                            val batch = ApiRequestBatch(requests)
                            ApiRequest.TAG
                            com.facebook.internal.i0_2.c(batch)
                            // The batch runs on the SDK executor, so this callback does not wait
                            // for the upload to finish.
                            ApiRequestTask(batch).executeOnExecutor(SdkConfig.getExecutor())
                        }
                    }
                    // This flag is set after the upload step, whether or not any report was
                    // queued.
                    ShieldState.enabled = true
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    ThreadCheckState.flags
                }
            }
        }
    }

    override fun getGroupInfo(groupId: String?): Group? {
        // The fetch is started on a background-dispatcher scope, and the caller always gets null
        // from this call.
        Builders.launch(Scopes.scopeOf(DispatcherPool.background), null, 0, GroupInfoFetch(groupId, null), 3).start()
        return null
    }

    override fun onAdInspectorClosed(p0: AdInspectorError?) {
        ChangeActivity.NO_VALUE
    }
}
