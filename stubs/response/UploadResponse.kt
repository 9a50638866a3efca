// Stand-in for Google datatransport's CCT LogResponse: the next-request wait read from the JSON body.
package response

import android.util.JsonReader
import java.io.Reader

class UploadResponse(val nextRequestWaitMillis: Long) {
    companion object {
        @JvmStatic
        fun fromJson(reader: Reader): UploadResponse {
            val json = JsonReader(reader)
            var wait = 0L
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") wait = json.nextString().toLong() else json.skipValue()
            }
            json.endObject()
            return UploadResponse(wait)
        }
    }
}
