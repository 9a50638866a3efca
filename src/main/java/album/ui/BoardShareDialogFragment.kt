/*
 * Shows a board's share sheet as a bottom sheet whose content is a Compose ShareScreen.
 * onCreateView reads the board from the fragment arguments and builds a report entry that opens
 * ReportActivity. It then hands that menu and two callbacks to ShareScreen. Picking a user logs a
 * share event, sends the board to that user as a RongIM private message and opens the
 * conversation. Closing dismisses the sheet. The board field is assigned in onCreateView, and the
 * lambdas that read it only run after that.
 */
package album.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniAlbumShareMessage
import com.cyrerio.uni.business.timeline.ReportActivity
import com.cyrerio.uni.business.timeline.album.AlbumData
import io.rong.imkit.RongIM
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.share2.ShareMenuItem
import app.userinfo.ShareScreen
import analytics.TrackEvent as Pflog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ShareToInstagramAction
import app.bud.util.JsonUtil

class BoardShareDialogFragment : ShareToInstagramAction() {
    lateinit var board: AlbumData

    // The share sheet's view model takes LoginApi: it is made by the (Hilt) host's factory.
    override val defaultViewModelProviderFactory get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The arguments must hold an AlbumData under "data". If the key is missing, casting null
        // to the non-null AlbumData throws and the view is never created.
        board = arguments?.getSerializable("data") as AlbumData
        val shareMenuItems = mutableListOf<ShareMenuItem>()
        shareMenuItems.add(
            ShareMenuItem(
                getString(R.string.report),
                R.drawable.share_to_report
            ) {
                // The context is null once the fragment is detached. In that case no report screen
                // opens, but the sheet is still dismissed.
                context?.let {
                    val intent = Intent(it, ReportActivity::class.java)
                    intent.putExtra("id", board.album_id.toString())
                    intent.putExtra("pageName", "album")
                    intent.putExtra("type", 3)
                    it.startActivity(intent)
                }
                dismissAllowingStateLoss()
            })


        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the content
            // goes away with the fragment's view rather than when the view is merely detached from
            // its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The message carries the board twice, as JSON in board and as the object in
                // boardBean. The same invite string is passed as both push content and push data.
                ShareScreen(shareMenuItems,
                    onUserClick = {
                        val bud = it
                        val context = requireContext()
                        val pflog = Pflog("share", "board_detail")
                        pflog.putString("action", "share_board")
                        pflog.putString("other_user_id", bud.uid)
                        pflog.putString("board_id", board.album_id.toString())
                        pflog.putString("campaign", "relationship")
                        pflog.track()
                        val message = UniAlbumShareMessage()
                        message.board = JsonUtil.toJson(board)
                        message.boardBean = board
                        RongIM.getInstance().sendMessage(
                            Message.obtain(
                                bud.uid,
                                Conversation.ConversationType.PRIVATE, message
                            ),
                            UniApp.context.getString(R.string.uni_world_invite),
                            UniApp.context.getString(R.string.uni_world_invite), null
                        )
                        RouteUtils.routeToConversationActivity(
                            context, Conversation.ConversationType.PRIVATE,
                            bud.uid, Bundle.EMPTY
                        )
                    },
                    onClose = { dismiss() })
            }
        }
    }


}
