/*
 * Returns an intent customizer that marks the launch as coming from the album and copies currentId
 * into three extras, null when the model is missing.
 */
package album.ui2

import android.content.Intent
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel

internal fun AlbumIntentExtras(viewModel: AlbumDetailViewModel?): (Intent) -> Unit {
    return { intent ->
        intent.putExtra("from_page", "album")
        intent.putExtra("source", viewModel?.currentId)
        intent.putExtra("from_tab", viewModel?.currentId)
        intent.putExtra("from_sub_tab", viewModel?.currentId)
    }
}
