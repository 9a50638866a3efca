/*
 * One class keyed by an integer type implements a set of callback interfaces, and only the Bundle
 * factory a depends on that type. readFromJson builds a BuildIdInfo from a JSON object and rejects
 * it unless arch, libraryName and buildId all appear. The other methods either delegate or log. e
 * enables and initializes DeprecatedEventFilter behind CrashGuard, dispatchTo forwards the helper
 * to the listener, and the network and log-producer callbacks write debug lines.
 */
package app.bridge2

import android.content.Context
import android.os.Bundle
import android.util.JsonReader
import app.analytics2.DeprecatedEventFilter
import app.crash.CrashGuard
import app.network.logging.LoggingInterceptor
import app.platform.LibraryVersions
import app.reportjson.ReportJsonParser
import app.reportmodel.BuildIdInfo
import app.rtc.LogUtil
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerResult
import com.applovin.impl.a8_2
import com.applovin.impl.gh_2
import com.applovin.impl.l1_2
import com.applovin.impl.o2_2
import com.applovin.impl.pe_2
import com.applovin.impl.tl_2
import com.facebook.internal.m_2
import com.google.firebase.FirebaseCommonRegistrar
import com.vungle.ads.internal.util.e_2
import logging.AppLogger
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream

class MultiCallbacks(
    @JvmField val type: Int,
) : SharedPrefsHelper.Dispatcher, o2_2.a_2, Transforms.Function, m_2.a_2, LibraryVersions.Extractor,
    ReportJsonParser.ObjectParser, LoggingInterceptor.Logger, LogProducerCallback, e_2.a_2 {

    /**
     * Type 1 builds through a8_2.c, type 2 through gh_2.d and every other value through l1_2.b,
     * and each receives the same bundle, which may be null.
     */
    override fun a(bundle: Bundle?): o2_2 {
        val result = when (type) {
            1 -> {
                a8_2.c(bundle)
            }

            2 -> {
                gh_2.d(bundle)
            }

            else -> {
                l1_2.b(bundle)
            }

        }
        return result
    }

    /**
     * Ignores type, and a value that is not a tl_2 throws ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        with(value as tl_2) {
            return pe_2.i(this)
        }
    }

    override fun getLibraryName(context: Context?): String {
        return FirebaseCommonRegistrar.b(context)
    }

    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): BuildIdInfo {
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null
        // Reads exactly one object; unknown keys are skipped, and a repeated key overwrites the
        // earlier value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "arch" -> {
                    val nextString: String? = reader.nextString()
                    if (nextString == null) {
                        throw NullPointerException("Null arch")
                    }
                    arch = nextString
                }

                "libraryName" -> {
                    val nextString2: String? = reader.nextString()
                    if (nextString2 == null) {
                        throw NullPointerException("Null libraryName")
                    }
                    libraryName = nextString2
                }

                "buildId" -> {
                    val nextString3: String? = reader.nextString()
                    if (nextString3 == null) {
                        throw NullPointerException("Null buildId")
                    }
                    buildId = nextString3
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Collects the name of each missing field with a leading space, so an object with only
        // buildId yields " arch libraryName" and the message "Missing required properties: arch
        // libraryName".
        var str = if (arch == null) {
            " arch"
        } else {
            ""
        }
        if (libraryName == null) {
            str += " libraryName"
        }
        if (buildId == null) {
            str = com.appsflyer.internal.c_2.a(str, " buildId")
        }
        // An empty string means all three fields were read, so the constructor only receives
        // non-null values.
        if (str.isEmpty()) {
            return BuildIdInfo(arch, libraryName, buildId)
        }
        throw IllegalStateException("Missing required properties:" + str)
    }

    override fun logMessage(message: String) {
        LogUtil.debug("PartySdkNet", message)
    }

    override fun e(enabled: Boolean) {
        // Disabling does nothing. Enabling sets the flag before initialize, so a failing
        // initialize leaves the flag true and the error goes to CrashGuard.
        if (enabled) {
            if (!CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) {
                try {
                    DeprecatedEventFilter.enabled = true
                    DeprecatedEventFilter.INSTANCE.initialize()
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(DeprecatedEventFilter::class.java, e)
                }
            }
        }
    }

    override fun dispatchTo(listener: SharedPrefsHelper.Listener, helper: SharedPrefsHelper) {
        listener.onDispatch(helper)
    }

    override fun onCall(resultCode: Int, project: String?, logStore: String?, errorCode: Int, logCount: Int) {
        // Logs the result code converted to a LogProducerResult, followed by project, log store,
        // error code and log count, separated by spaces.
        AppLogger.logMessages(
            AppLogger.instance,
            "LogProducerCallback",
            arrayOf("%s %s %s %s %s".format(LogProducerResult.fromInt(resultCode), project, logStore, errorCode, logCount))
        )
    }

    @Throws(IOException::class)
    override fun provideObjectInputStream(stream: InputStream?): ObjectInputStream {
        return e_2.a(stream)
    }
}
