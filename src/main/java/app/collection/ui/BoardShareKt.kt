/*
 * Shares one board in a fixed order. It builds the card message, sends it to the user's private
 * conversation, shows the success text, opens that same conversation and logs a share event.
 */
package app.collection.ui

import android.content.Context
import android.os.Bundle
import analytics.TrackEvent
import app.bud.util.JsonUtil
import app.ui4.copyToClipboard
import app.ui6.ColorResolver
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniCollectionShareMessage
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * Shares a board with a user: the board goes to the user's chat as a board card
 * (UniCollectionShareMessage, drawn by CollectionShareMessageProvider), and the chat opens.
 */
fun shareBoard(context: Context, user: UserInfo, board: CollectBoard) {
    val message = UniCollectionShareMessage()
    // The card carries the board twice: as JSON text in board and as the object in boardBean.
    message.board = JsonUtil.toJson(board)
    message.boardBean = board
    // Both text arguments get the same invite string. The callback is null, so the outcome of the
    // send is not observed here.
    RongIM.getInstance().sendMessage(
        Message.obtain(user.uid, Conversation.ConversationType.PRIVATE, message),
        UniApp.context.getString(R.string.uni_world_invite),
        UniApp.context.getString(R.string.uni_world_invite),
        null,
    )
    copyToClipboard(ColorResolver.resolveString(R.string.share_success))
    RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, user.uid, Bundle.EMPTY)
    // The event records the board id as text and the recipient's uid, with the channel fixed to
    // user for this path.
    TrackEvent("share").also {
        it.putString("action", "share_board")
        it.putString("board_id", board.board_id.toString())
        it.putString("other_user_id", user.uid)
        it.putString("channel", "user")
    }.track()
}
