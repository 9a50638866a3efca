package app.collection.ui

import android.content.Context
import analytics.TrackEvent
import app.share.UniShare
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.CollectBoard

/** Shares a board with a user: its name and cover go to the user's chat, which then opens. */
fun shareBoard(context: Context, user: UserInfo, board: CollectBoard) {
    UniShare.shareTextToUser(context, user, listOf(board.name, board.cover_image_link).filter { it.isNotEmpty() }.joinToString("\n"))
    TrackEvent("share").also {
        it.putString("action", "share_board")
        it.putString("board_id", board.board_id.toString())
        it.putString("other_user_id", user.uid)
        it.putString("channel", "user")
    }.track()
}
