/*
 * Maps RefreshList's refresh callback to the view model load call for the list kind in use.
 */
package album.ui

import com.cyrerio.uni.business.timeline.album.viewmodels.SelectAlbumViewModel

class SelectToggleHandler(private val viewModel: SelectAlbumViewModel?, private val multiSelect: Boolean) : (Boolean) -> Unit {
    override fun invoke(isRefresh: Boolean) {
        // The flag is passed negated, so a refresh sends false, as the screen's initial load does.
        if (!multiSelect) viewModel?.loadUserFeature(!isRefresh)
        else viewModel?.loadUserWorldList(!isRefresh)
    }
}
