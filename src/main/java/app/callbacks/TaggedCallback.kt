/*
 * Adapts one object, held in `target`, to several callback interfaces, such as view, tab, refresh,
 * task and predicate callbacks, a color transform and an HTTP upload. Each override casts `target`
 * to the type it needs, so the object passed at construction must match whichever interface method
 * the caller will invoke; a mismatch fails with ClassCastException at the cast. Only `apply` reads
 * `kind`, and it chooses between forwarding a JSON array, sending a gzip-compressed POST and
 * clearing local event-store tables.
 */
package app.callbacks

import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Log
import android.view.ViewConfiguration
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumentation
import com.cyrerio.uni.business.BudRefreshEvent
import com.cyrerio.uni.business.home.GameDetailActivity
import encoding.SerializationException
import org.greenrobot.eventbus.EventBus as EventDispatcher
import logging.TransportLog
import mapping.Mapper
import org.json.JSONArray
import persistence.LocalEventStore
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import response.UploadResponse
import streams.Predicate
import transport.HttpBackend
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * `target` is untyped and each method casts it, so one instance is only meaningful for the
 * interface its target fits.
 */
class TaggedCallback(val target: Any, val kind: Int) :
    DoubleTransform,
    Mapper,
    LocalEventStore.Function,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    RefreshListener,
    Predicate {

    /**
     * Requires `target` to be a ViewConfiguration and returns its density-scaled maximum fling
     * velocity in pixels per second.
     */
    fun getMaxFlingVelocity(): Int {
        return (target as ViewConfiguration).scaledMaximumFlingVelocity
    }

    /**
     * Kind 2 forwards the JSONArray to b_2.U, kind 3 performs the upload request, and every other
     * kind treats `target` as a LocalEventStore and `input` as an SQLiteDatabase.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            2 -> return com.applovin.impl.sdk.ad.b_2.U(target as com.applovin.impl.sdk.ad.b_2, input as JSONArray)
            3 -> {
                val backend = target as HttpBackend
                val request = input as HttpBackend.Request
                val url = request.url
                val tag = TransportLog.tag("CctTransportBackend")
                // Level 4 is Log.INFO; the check avoids formatting the message when info logging
                // is off for this tag.
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                // The cast to HttpURLConnection assumes the request URL uses http or https.
                val connection = QAPMInstrumentation.openConnection(request.url.openConnection()) as HttpURLConnection
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed so that 301, 302 and 307 reach the code below, which
                // returns the Location to the caller instead.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // The body written below is wrapped in GZIPOutputStream, so this header describes
                // the actual bytes sent.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // The nested `use` blocks close the gzip stream before the connection stream,
                    // which writes the gzip trailer; the whole body is sent before responseCode is
                    // read.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.encoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: Exception) {
                    // ConnectException and UnknownHostException are subclasses of IOException, so
                    // they must be tested before the IOException branch or they would be reported
                    // as 400.
                    if (e is ConnectException || e is UnknownHostException) {
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                        return HttpBackend.Response(500, null, 0L)
                    }
                    if (e is SerializationException || e is IOException) {
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                        return HttpBackend.Response(400, null, 0L)
                    }
                    throw e
                }
                val responseCode = connection.responseCode
                val statusTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                TransportLog.debug("CctTransportBackend", "Content-Type: %s",
                    connection.getHeaderField("Content-Type"))
                TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
                    connection.getHeaderField("Content-Encoding"))
                // A redirect skips straight to the Location lookup, e.g. a 302 yields
                // Response(302, URL(location), 0).
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    // Any other non-200 code, e.g. 503, is returned with no redirect URL and zero
                    // wait time.
                    if (responseCode != 200) {
                        return HttpBackend.Response(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use { body ->
                            val waitMillis = UploadResponse.fromJson(BufferedReader(InputStreamReader(body))).nextRequestWaitMillis
                            return HttpBackend.Response(responseCode, null, waitMillis)
                        }
                    }
                }
                val location = connection.getHeaderField("Location")
                return HttpBackend.Response(responseCode, URL(location), 0L)
            }
            else -> {
                // Deletes every dropped-event row, then stamps the metrics upload time with the
                // store clock; the clock value is a number concatenated straight into the SQL
                // text.
                val store = target as LocalEventStore
                val database = input as SQLiteDatabase
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
                    .execute()
                return null
            }
        }
    }

    /**
     * `target` must be a list of titles indexed by tab position, and the tag stores the position
     * as an Int.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val titles = target as List<*>
        tab.setText(titles[position] as CharSequence?)
        tab.setTag(position)
        tab.view.isLongClickable = false
        // setTooltipText exists from API 26 (O), so older devices skip clearing the tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab.view.setTooltipText(null)
        }
    }

    /**
     * Applies the color space OETF and clamps the result into [min, max], e.g. 1.2 with a range of
     * 0 to 1 becomes 1.0.
     */
    override fun transform(x: Double): Double {
        val colorSpace = target as RgbColorSpace
        return colorSpace.oetf.transform(x).coerceIn(colorSpace.min, colorSpace.max)
    }

    /**
     * Reloads the detail and room for the activity's current entity and then broadcasts its id on
     * the default EventBus; the refresh layout itself is not finished here.
     */
    override fun onRefresh(layout: RefreshLayout) {
        val activity = target as GameDetailActivity
        val model = activity.viewModel
        model.loadDetail(activity.budEntity.id)
        activity.viewModel.getRoom(activity.budEntity)
        val dispatcher = EventDispatcher.getDefault()
        val id = activity.budEntity.id
        dispatcher.post(BudRefreshEvent(id))
    }

    /**
     * The task's success or failure is ignored; completion always just sets a null result on the
     * pending holder.
     */
    override fun onComplete(task: Task<Any?>) {
        val pending = target as com.google.firebase.messaging.k0_2.a_2
        pending.b.trySetResult(null)
    }

    /**
     * The cast only checks that `target` is a one-argument function; the argument and return types
     * are erased and not checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(item: Any?): Boolean {
        val predicate = target as (Any?) -> Boolean
        return predicate.invoke(item)
    }

    /**
     * Each call counts the latch down once, releasing a waiting thread when it reaches zero, and
     * ignores the task's result.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }
}
