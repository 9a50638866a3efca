/*
 * Takes an AlbumData at construction without keeping it as a property.
 */
package album.ui

import com.cyrerio.uni.business.timeline.album.AlbumData

class AlbumBoard(
    board: AlbumData
)
