/*
 * Binds the album list given at construction to the view a ViewStub inflates, which must be an
 * AlbumDetailEntryView or the cast throws.
 */
package app.feature.tracking

import android.view.View
import android.view.ViewStub
import com.cyrerio.uni.business.timeline.album.AlbumDetailEntryView
import com.cyrerio.uni.business.timeline.album.AlbumList

class AlbumInflateListener(
    private val albumList: AlbumList
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        (inflated as AlbumDetailEntryView).bindAlbums(
            albumList = albumList
        )
    }
}
