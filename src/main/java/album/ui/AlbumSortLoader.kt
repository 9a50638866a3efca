/*
 * A function object that sends a sort request through the view model, passing the model into both
 * the request and the callback.
 */
package album.ui

import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel
import album.sort.AlbumSortCallback
import album.sort.AlbumSortRequest

class AlbumSortLoader(
    private val viewModel: AlbumSortViewModel?,
) : () -> Unit {

    override fun invoke() {
        // Nothing happens when the view model is null.
        viewModel?.let {
            it.request(AlbumSortRequest(it, null), AlbumSortCallback(it))
        }
    }
}
