/*
 * Handles a tap on a collection tab. It selects the tab by writing its index into the shared tab
 * state, then sends a "click" analytics event tagged with the page name, the collects_tab sub-page
 * and a per-tab element name.
 */
package app.collection.ui

import androidx.compose.runtime.MutableIntState
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import analytics.TrackEvent

class TrackCollectTabClick(
    private val tabState: MutableIntState,
    private val tab: Pair<Int, String>,
    private val viewModel: MyCollectionViewModel?
) : () -> Unit {

    override fun invoke() {
        val str: String
        this.tabState.intValue = this.tab.first
        val event = TrackEvent("click")
        event.setPageName(if (this.viewModel != null) this.viewModel.pageName() else "")
        event.putString("sub_page_name", "collects_tab")
        val intValue = this.tab.first
        // Index 2 becomes "albums_click"; any index outside 0..4 sends an empty element name.
        str = when (intValue) {
            0 -> "my_boards_click"
            1 -> "collects_boards_click"
            2 -> "albums_click"
            3 -> "models_click"
            4 -> "topic_click"
            else -> ""
        }
        event.setPageElement(str)
        event.track()
    }
}
