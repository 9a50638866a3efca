/*
 * Turns raw RTM channel text into a dispatched RtmMessageWrapper. onMessageReceived parses the
 * JSON into a PartyMessageWrapper and calls preHandle. preHandle drops filtered messages, picks a
 * handler by its PartyMessageType annotation, and takes the body whose version matches that
 * annotation. Depending on the dec flag bits, the body is decoded by LibGuard and/or gunzipped
 * from Base64. The wrapper is handed to the handler and every CallManager listener on
 * TaskExecutor, and it is returned at once.
 */
package app.rtm

import android.text.TextUtils
import android.util.Base64
import app.filter.RtmMessageFilter
import app.rtc.CallManager
import app.rtc.LogUtil
import app.task.TaskExecutor
import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.entity.PartyMessageWrapper
import com.litatom.libguard.LibGuard
import com.google.gson.Gson
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.zip.GZIPInputStream

object RtmMessagePreHandler {

    private const val TAG = "RtmMsgPreHandler"

    val gson = Gson()
    val cache = LinkedHashMap<Any?, Any?>()

    fun preHandle(rawRtmMessage: PartyMessageWrapper): RtmMessageWrapper {
        // A blocked message returns an empty wrapper, and no handler or listener sees it.
        val block = RtmMessageFilter.shouldBlock(rawRtmMessage)
        if (block) {
            return RtmMessageWrapper()
        }
        // The first handler in CallManager.handlers whose annotation lists this type wins, so list
        // order settles overlaps; if none matches, rtmClient is used.
        val handler = CallManager.handlers.firstOrNull {
            val partyMessageType = it.javaClass.getAnnotation(PartyMessageType::class.java)
            partyMessageType?.types?.contains(rawRtmMessage.type) ?: false
        } ?: CallManager.rtmClient
        var content = ""
        val messageType = rawRtmMessage.type
        // If the chosen handler has no annotation, content stays "" but the message is still
        // dispatched.
        val type = handler?.javaClass?.getAnnotation(PartyMessageType::class.java)
        LogUtil.d(TAG, "type: $type")
        if (type != null) {
            LogUtil.d(TAG, "type.version: ${type.version}")
            // Only the first data entry whose ver equals the handler's version is used; if none
            // matches, content stays empty.
            val messageBody = rawRtmMessage.data.firstOrNull {
                it.ver == type.version
            }
            if (messageBody != null) {
                // Bit 0x2 is applied before bit 0x1, so with dec = 3 the body is LibGuard-decoded
                // first and then Base64-gunzipped.
                if ((messageBody.dec and 0x00000002) > 0) {
                    messageBody.body = LibGuard.getInstance().decodeShadowContent(messageBody.body, 5)
                }
                if ((messageBody.dec and 0x00000001) > 0) {
                    // An empty body skips decompression and becomes "".
                    messageBody.body = messageBody.body.takeIf {
                        !TextUtils.isEmpty(it)
                    }?.let {
                        val decoded = Base64.decode(it, Base64.URL_SAFE or Base64.NO_WRAP)
                        val baos = ByteArrayOutputStream()
                        val bais = ByteArrayInputStream(decoded)
                        var zip: GZIPInputStream? = null
                        try {
                            zip = GZIPInputStream(bais)
                            val buf = ByteArray(256)
                            var rc: Int
                            // Copies in 256-byte chunks until read returns -1 at end of stream.
                            while (zip.read(buf).also { rc = it } >= 0) {
                                baos.write(buf, 0, rc)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            try {
                                baos.close()
                                zip?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        String(baos.toByteArray(), Charset.forName("utf-8"))
                    } ?: ""
                }
                content = messageBody.body
            }
        }
        val message = RtmMessageWrapper(messageType, null, rawRtmMessage, content)
        // Dispatch is asynchronous: the caller gets the same message object back, possibly before
        // any handler or listener has run.
        TaskExecutor.execute {
            handler?.handle(message, messageType)
            for (listener in CallManager.rtmMessageListeners) {
                listener.onMessage(message, messageType)
            }
        }
        return message
    }

    fun onMessageReceived(rtmMessage: RtmMessage, from: RtmChannelMember?) {
        // Text that is not valid JSON yields an empty PartyMessageWrapper, which still goes
        // through preHandle.
        val wrapper = try {
            gson.fromJson(rtmMessage.text, PartyMessageWrapper::class.java)
        } catch (ignore: Exception) {
            PartyMessageWrapper()
        }
        // When CallManager is initialized the full text is logged; otherwise only the parsed type
        // is logged.
        if (CallManager.initialized) {
            LogUtil.d(TAG, "Msg from ${from?.userId} -> ${rtmMessage.text}")
        } else {
            LogUtil.d(TAG, "Msg from ${from?.userId} -> ${wrapper.type}")
        }
        preHandle(wrapper)
    }

}
