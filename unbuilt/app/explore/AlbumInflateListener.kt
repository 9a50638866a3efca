/*
 * Binds an album list to the album entry view as soon as its ViewStub inflates.
 */
package app.explore

import android.view.View
import android.view.ViewStub
import com.cyrerio.uni.business.timeline.album.AlbumDetailEntryView
import com.cyrerio.uni.business.timeline.album.AlbumList

class AlbumInflateListener(val albumList: AlbumList?) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        // The inflated view must be an AlbumDetailEntryView and albumList must be non-null here,
        // or the cast or the !! throws.
        val vh2 = inflated as AlbumDetailEntryView
        AlbumDetailEntryView.bindAlbums(vh2, albumList!!)
    }
}
