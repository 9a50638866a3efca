/*
 * Handles a tap on a fixed-grid bud cover. It first reports a click event with the album id, bud
 * id and index. It then opens GameDetailActivity with the bud as the data extra and board_detail
 * source tags.
 */
package album.ui2

import android.content.Context
import android.content.Intent
import analytics.TrackEvent
import album.ui.report
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel

class BudCoverClickAction(
    private val viewModel: AlbumDetailViewModel?,
    private val buds: List<BudEntity>,
    private val index: Int,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val eb = TrackEvent.create("click", "album")
        val value = viewModel?.boardData?.value
        // A missing board value gives the string "null" here.
        eb.put("album_id", value?.album_id.toString())
        eb.setElement("world_cover_click")
        eb.put("model_id", buds.getOrNull(index)?.id)
        eb.putInt(index, "idx")
        eb.report()
        val intent = Intent(context, GameDetailActivity::class.java)
        // Indexing directly means index must be within buds; the tracking above used getOrNull
        // instead.
        intent.putExtra("data", buds[index])
        intent.putExtra("from_page", "board_detail")
        intent.putExtra("source", "board_detail")
        intent.putExtra("from_tab", viewModel!!.currentId)
        context.startActivity(intent)
    }
}
