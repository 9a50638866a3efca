/*
 * Shows a shared album as a card in the IM conversation list, and opens the album route when the
 * card is tapped. isMessageViewType claims UniAlbumShareMessage content unless it is a
 * self-destruct message. onCreateMessageContentViewHolder inflates view_album_share_message into
 * an AutoReplyListViewHolder. bindMessageContentViewHolder fills that holder's UserCardBinding
 * from the message's boardBean. onItemClick tracks the tap before it routes, and
 * getSummarySpannable gives the same summary for every message.
 */
package app.chat.share

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import analytics.TrackEvent
import app.ui.binding.UserCardBinding
import app.ui4.loadAvatarDefault
import app.ui4.loadBudImage
import app.ui4.loadThumbnail
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniAlbumShareMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.res.ResUtils as ResourceUtils
import router.buildUri
import util.iter.CollectionUtils

class AlbumShareMessageProvider : BaseMessageItemProvider<UniAlbumShareMessage>() {

    /**
     * Self-destructing album messages return false here, so this provider never renders them.
     */
    override fun isMessageViewType(element: MessageContent?) = element is UniAlbumShareMessage && !element.isDestruct

    override fun onCreateMessageContentViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        val context = group.context
        val view = LayoutInflater.from(group.context).inflate(R.layout.view_album_share_message, null, false)
        return AutoReplyListViewHolder(context, UserCardBinding.bind(view))
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        root: ViewHolder,
        element: UniAlbumShareMessage,
        uiMessage: UiMessage,
        position: Int,
        group: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val rootView = root.getView<View>(R.id.rc_content)
        // Resource id 0 clears any background on the rc_content container, so only the card's own
        // layout is drawn behind the content.
        rootView.setBackgroundResource(0)
        // The cast holds only because onCreateMessageContentViewHolder always builds an
        // AutoReplyListViewHolder; any other holder type would throw ClassCastException.
        val vh = holder as AutoReplyListViewHolder
        // With no boardBean the method returns before touching any card view.
        val album = element.boardBean ?: return
        // Only the first bud of the album is used as the background; when there is no first
        // element, no background image is loaded.
        CollectionUtils.firstOrNull(album.buds)?.let {
            vh.binding.backgroundImage.loadBudImage(it, ImageView.ScaleType.CENTER_CROP, false)
        }
        // An empty portrait falls back to the uid-based default avatar; a non-empty one is loaded
        // as a thumbnail.
        if (album.owner_profile.portrait.isEmpty()) {
            vh.binding.coverImage.loadAvatarDefault(album.owner_profile.uid, album.owner_profile.avatar)
        } else vh.binding.coverImage.loadThumbnail(album.owner_profile.uid, album.owner_profile.portrait)
        vh.binding.thirdLabel.text = album.owner_profile.nickname
        vh.binding.secondLabel.text = album.name
        // The text joins the localized works label, a middle dot and the count, e.g. a work_num of
        // 12 gives "<works> · 12".
        vh.binding.fourthLabel.text = ResourceUtils.getString(R.string.works) + " · " + album.work_num
        vh.binding.firstLabel.text = ResourceUtils.getString(R.string.collect_collects) + " · " + album.collects_num
    }

    override fun onItemClick(view: ViewHolder, element: UniAlbumShareMessage?, uiMessage: UiMessage?, position: Int, group: MutableList<UiMessage>?, listener: IViewProviderListener<UiMessage>?): Boolean {
        val event = TrackEvent("click")
        event.setPage("chat_im")
        event.putString("other_user_id", uiMessage?.userInfo?.userId)
        event.setPageElement("board_card_click")
        event.putString("campaign", "relationship")
        event.track()
        buildUri("/album/detail").a("data", element?.boardBean).d(null, null)
        // False is returned after both the tracking event and the route call have run.
        return false
    }

    override fun getSummarySpannable(context: Context, element: UniAlbumShareMessage?): Spannable {
        // The summary ignores element and is always the you_have_a_msg string.
        return SpannableString(ResourceUtils.getString(R.string.you_have_a_msg))
    }
}
