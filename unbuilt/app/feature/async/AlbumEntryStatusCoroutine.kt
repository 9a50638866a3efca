/*
 * Builds an AlbumEntryApi from ApiClient.api on each call and returns getEntryStatus for the given
 * entryId, untyped.
 */
package app.feature.async

import album.ui.AlbumEntryApi
import app.network.support.ApiClient

suspend fun getAlbumEntryStatus(entryId: String): Any {
    val albumApi = ApiClient.api.create(AlbumEntryApi::class.java)
    return albumApi.getEntryStatus(entryId)
}
