/*
 * Acts as the confirm action for deleting works. When invoked, it logs a delete_works click for
 * the board and then reports true through onSuccess, which lets the caller tell this path from the
 * select path's false.
 */
package app.collection.ui

import analytics.TrackEvent.Companion.create as createTrackEvent
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class DeleteWorksClick(
    private val board: CollectBoard?,
    private val onSuccess: ((Boolean) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        val trackEvent = createTrackEvent("click", "board_detail")
        trackEvent.putString("board_id", board?.board_id.toString())
        trackEvent.putString("sub_page_name", "manage")
        trackEvent.setPageElement("delete_works")
        trackEvent.track()
        onSuccess?.invoke(true)
    }
}
