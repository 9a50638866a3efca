/*
 * Reads a picked video's width, height and duration through MediaMetadataRetriever, and the
 * finally block releases the retriever on every path.
 */
package app.feed2

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.cyrerio.uni.business.feed.post.FeedPostActivity

class VideoMetaLoader(
    private val videoPair: Pair<Uri, String>,
    private val activity: FeedPostActivity,
) {
    // Width, height and duration in seconds; null if the source can't be read
    suspend fun load(): Triple<Int, Int, Long>? {
        MediaMetadataRetriever().apply {
            try {
                setDataSource(activity, videoPair.first)
                // A missing key gives 0; a value that isn't numeric throws, is caught below and
                // makes the result null.
                val width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                val height =
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                val duration =
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
                // The metadata duration is in milliseconds and integer division truncates, so 2999
                // ms gives 2.
                return Triple(width, height, duration / 1000)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                release()
            }
            return null
        }
    }
}
