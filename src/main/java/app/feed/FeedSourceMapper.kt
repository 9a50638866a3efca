/*
 * Maps short feed source codes such as "foru" to longer labels and returns any unmatched source
 * unchanged.
 */
package app.feed

object FeedSourceMapper {

    @JvmStatic
    fun mapFeedSource(source: String): String {
        return when (source) {
            "new"       -> "feed_piazza_new"
            "foru"      -> "feed_piazza_for_you"
            "following" -> "feed_piazza_following"
            "topic"     -> "tag_summary"
            "profile"   -> "profile"
            else        -> source
        }
    }
}
