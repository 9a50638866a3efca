/*
 * Bundles several unrelated callbacks into one class, and the constructor's `kind` selects which
 * branch `apply` takes. `apply` either forwards a `tl_2` to one of two `b_2` functions or queries
 * a SQLite database for transport contexts. The other members do not read `kind`: `parse` turns a
 * JSON object into a `ReportFile`, `transfer` applies a linear-to-gamma curve, and the
 * consent-failure and network-log callbacks write to `AppLogger`. `read` and `then` return fixed
 * or delegated values.
 */
package app.callbacks

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Base64
import android.util.JsonReader
import com.applovin.impl.tl_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.FirebaseCommonRegistrar
import colorspace.TransferFunction
import helpers.CursorReaders
import logging.AppLogger
import mapping.ValueMapper
import netlog.NetLogInterceptor
import reportjson.ReportJson
import reports.ReportFile
import storage.EventStore
import versions.LibraryInfo
import java.io.IOException

/**
 * Only `apply` reads `kind`, so instances built with different values differ only in that method.
 */
class AppCallbacks(@JvmField val kind: Int) : TransferFunction, ValueMapper<Any?, Any?>, EventStore.Operation<Any?, Any?>,
    LibraryInfo.Reader, ReportJson.Parser<Any>, Continuation<Any?, Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, NetLogInterceptor.Sink {

    override fun logMessage(msg: String) {
        AppLogger.log(AppLogger, "AppNet", *arrayOf(msg))
    }

    // kind selects which callback this instance stands for
    override fun apply(input: Any?): Any? {
        // Kinds 1 and 2 cast the input to `tl_2`, and every other kind casts it to
        // `SQLiteDatabase`, so a mismatched input throws `ClassCastException`.
        return when (kind) {
            1 -> com.applovin.impl.sdk.ad.b_2.M(input as tl_2)
            2 -> com.applovin.impl.sdk.ad.b_2.O(input as tl_2)
            else -> {
                val database = input as SQLiteDatabase
                // The join keeps contexts that have at least one event, and DISTINCT lists a
                // context with many events only once; the cursor's rows are read by
                // `CursorReaders(4)` and the result is cast to `List`.
                EventStore.withCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ),
                    CursorReaders(4)
                ) as List<*>
            }
        }
    }

    override fun read(context: Context): String {
        return FirebaseCommonRegistrar.a(context)
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        // Keys may come in any order and unknown keys are skipped; if a key repeats, its last
        // value wins.
        reader.beginObject()
        var filename: String? = null
        var contents: ByteArray? = null
        while (reader.hasNext()) {
            val key = reader.nextName()
            if (key != "filename") {
                if (key != "contents") {
                    reader.skipValue()
                    continue
                }
                // `Base64.decode` throws `IllegalArgumentException` when the string is not valid
                // base64.
                contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                if (contents == null) {
                    throw NullPointerException("Null contents")
                }
                continue
            }
            filename = reader.nextString()
            if (filename == null) {
                throw NullPointerException("Null filename")
            }
        }
        reader.endObject()
        // Every missing key is collected before throwing, so an object with neither key gives
        // "Missing required properties: filename contents".
        var missing = if (filename == null) " filename" else ""
        if (contents == null) {
            missing = missing + " contents"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return ReportFile(filename, contents)
    }

    // Linear to gamma-encoded (sRGB-style curve), sign preserved
    override fun transfer(x: Double): Double {
        // Example: x = 0.5 is above the threshold, so 0.5^(1/2.4) ≈ 0.74915, minus 0.05213 gives
        // 0.69702, divided by 0.94787 gives ≈ 0.7354. Below the threshold the value is only
        // divided by 0.0774, which multiplies it by about 12.92.
        var value = if (x < 0.0) -x else x
        val scale: Double
        if (value >= 0.0031308049535603718) {
            value = Math.pow(value, 0.4166666666666667) - 0.05213270142180095
            scale = 0.9478672985781991
        } else {
            scale = 0.07739938080495357
        }
        return Math.copySign(value / scale, x)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Builds "code: message" text and logs it at level 2 under the tag "initUMP"; any
        // exception from the logger is swallowed, so this failure callback never throws.
        val messages = arrayOf("${formError.errorCode}: ${formError.message}")
        val builder = StringBuilder()
        val first = messages[0]
        if (!TextUtils.isEmpty(first)) {
            builder.append(first)
        }
        val text = builder.toString()
        if (!TextUtils.isEmpty("initUMP") && !TextUtils.isEmpty(text)) {
            try {
                AppLogger.print(2, "initUMP", text)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns 403 whatever the task's result, and whether or not the task failed.
     */
    override fun then(task: Task<Any?>): Any? {
        return 403
    }
}
