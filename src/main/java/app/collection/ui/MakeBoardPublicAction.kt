/*
 * Makes a board public by setting private to 0 on the given board object itself, then passes
 * context, user info and board to shareBoard.
 */
package app.collection.ui

import android.content.Context
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class MakeBoardPublicAction(
    private val context: Context,
    private val userInfo: UserInfo,
    private val board: CollectBoard
): () -> Unit {
    override fun invoke() {
        // 变成 Public
        board.private = 0
        shareBoard(context, userInfo, board)
    }
}
