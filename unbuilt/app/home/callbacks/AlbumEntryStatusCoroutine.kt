/*
 * Suspend call that asks AlbumApi's getAlbumEntryStatus for the given contentId and returns its
 * result.
 */
package app.home.callbacks

import album.ui.AlbumApi
import app.network.support.ApiClient

suspend fun albumEntryStatusCoroutine(contentId: String): Any? {
    return ApiClient.api.b(AlbumApi::class.java)
        .getAlbumEntryStatus(contentId)
}
