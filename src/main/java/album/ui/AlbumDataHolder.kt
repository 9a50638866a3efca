/*
 * Wraps a single AlbumData value in an immutable holder object.
 */
package album.ui

import com.cyrerio.uni.business.timeline.album.AlbumData

class AlbumDataHolder(val data: AlbumData)
