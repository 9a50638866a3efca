/*
 * Wraps one AlbumData board in a holder with no behavior.
 */
package album.ui

import com.cyrerio.uni.business.timeline.album.AlbumData

class AlbumBoardHolder(val board: AlbumData)
