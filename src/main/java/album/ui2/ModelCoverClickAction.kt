/*
 * Handles a tap on a staggered-grid cover. It reports a model_cover_click event, then opens the
 * feature detail for the entity at index. AlbumIntentExtras adds the album source extras to that
 * launch.
 */
package album.ui2

import android.content.Context
import analytics.TrackEvent
import album.ui.report
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import app.feature.tracking.openFeatureDetail

class ModelCoverClickAction(
    private val viewModel: AlbumDetailViewModel?,
    private val models: List<BudEntity>,
    private val index: Int,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val eb = TrackEvent.create("click", "album")
        val value = viewModel?.boardData?.value
        eb.put("album_id", value?.album_id.toString())
        eb.setElement("model_cover_click")
        eb.put("model_id", models.getOrNull(index)?.id)
        eb.putInt(index, "idx")
        eb.report()

        // Unlike the getOrNull used for tracking, this lookup needs index within models.
        val entity = models[index]
        context.openFeatureDetail(entity, AlbumIntentExtras(viewModel))
    }
}
