/*
 * A share action that does nothing unless a CollectShareViewModel is given. It asks that model to
 * run makeBoardPublicCoroutine for the board. The result goes to a BoardCopyEventHandler that
 * holds a prepared MakeBoardPublicAction.
 */
package app.collection.ui

import android.content.Context
import app.collection.BoardCopyEventHandler
import app.collection.makeBoardPublicCoroutine
import app.ui4.copyToClipboard
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel

/**
 * 变成可分享板子
 */
class ShareBoardAction2(
    private val context: Context,
    private val userInfo: UserInfo,
    private val board: CollectBoard,
    private val viewModel: CollectShareViewModel?
): () -> Unit {
    override fun invoke() {
        viewModel?.run {
            // Built before the request, so the handler can run the local make-public-and-share
            // step later.
            val makePublic = MakeBoardPublicAction(context, userInfo, board)
            // The board is made public, and then BoardCopyEventHandler receives
            // MakeBoardPublicAction along with the board. Failures show their message.
            request({ makeBoardPublicCoroutine(this, board) }, BoardCopyEventHandler(board, makePublic)) { it.message?.let(::copyToClipboard) }
        }
    }
}
