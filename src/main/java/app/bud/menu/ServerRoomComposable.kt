/*
 * Wraps one server room row as a composable lambda that renders ServerRoomItem with the captured
 * context, room, world entity and list index.
 */
package app.bud.menu

import android.content.Context
import androidx.compose.runtime.Composable
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.ServerRoom

internal class ServerRoomComposable(
    private val context: Context,
    private val room: ServerRoom,
    private val entity: BudEntity,
    private val index: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ServerRoomItem(context, room, entity, index)
    }
}
