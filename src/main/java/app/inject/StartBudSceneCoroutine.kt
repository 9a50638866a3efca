/*
 * Launches a coroutine that asks the service whether a room is available, then hands the scene
 * launch, together with that result, to withMain; if the coroutine throws, the error becomes a
 * LitNetError for ShowErrorHandler.
 */
package app.inject

import android.content.Context
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.network.IResult
import app.feature.tracking.ModelApiService as FeatureService
import app.network.support.launchSafe
import app.network.support.toErrorPair
import com.cyrerio.uni.network.LitNetError
import app.network.support.withMain
import kotlinx.coroutines.CoroutineScope

fun startBudScene(
    scope: CoroutineScope,
    service: FeatureService,
    roomId: String,
    roomClass: Int,
    nodeName: String?,
    address: String?,
    context: Context,
    creatorId: String?,
    sceneType: Int,
    editMode: Int,
    template: String,
    source: String,
    joinedUid: String?,
    subType: Int,
    roomType: Int,
    roomName: String,
    roomInvitees: Array<String>?,
    playerLimit: Int
) {
    scope.launchSafe({
        // A null node name or address is sent as an empty string, while launchBudScene below still
        // receives the original nullable values.
        val result: IResult<Any> = service.checkRoomAvailable(
            mapOf(
                "id" to roomId,
                "ver" to roomClass,
                "nodename" to (nodeName ?: ""),
                "addr" to (address ?: "")
            )
        )
        // The launch block and the availability result go to withMain together; the scene launch
        // itself uses only this function's own arguments, not fields of the result.
        withMain({
            UnityLauncher.launchBudScene(
                roomId,
                context,
                creatorId,
                sceneType,
                editMode,
                nodeName,
                address,
                roomClass,
                template,
                source,
                joinedUid,
                subType,
                roomType,
                roomName,
                roomInvitees,
                playerLimit
            )
        }, result)
    }, { e ->
        // The failure reaches ShowErrorHandler as a LitNetError on the main thread, as request
        // failures do (its toast cannot be made on the coroutine's thread).
        val (code, message) = e.toErrorPair()
        withMain(ShowErrorHandler.instance, LitNetError(code, message, e))
    })
}
