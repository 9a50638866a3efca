package album.ui

import com.cyrerio.uni.business.timeline.album.AlbumData

/** Posted on the EventBus after the works of an album were put in a new order. */
class AlbumPlaceholder

/** Posted on the EventBus after an album was edited; album is the album as saved. */
class ShareToFriendsAction(val album: AlbumData)

/** Posted on the EventBus after works were added to (added true) or removed from an album. */
class BoardModelAddEvent(val added: Boolean)
