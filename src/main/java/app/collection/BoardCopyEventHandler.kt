/*
 * On a successful result, broadcasts the board as public over EventBus, with private set to 0 and
 * other fields copied, then runs the callback.
 */
package app.collection

import app.collection.ui.CollectBoardHolder
import app.collection.ui.MakeBoardPublicAction
import org.greenrobot.eventbus.EventBus
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class BoardCopyEventHandler(val board: CollectBoard, val callback: MakeBoardPublicAction) :
    (Any) -> Unit {
    override fun invoke(result: Any) {
        EventBus.getDefault().post(CollectBoardHolder(board.copy(private = 0)))
        callback.invoke()
    }
}
