/*
 * Shows a shared collection as a corner card in the IM conversation list, and opens
 * CollectDetailActivity when the card is tapped. isMessageViewType claims
 * UniCollectionShareMessage content unless it is a self-destruct message.
 * onCreateMessageContentViewHolder builds an AutoReplyHeaderViewHolder around CornerCardBinding.
 * bindMessageContentViewHolder fills that holder from boardBean and switches the layout on the
 * album's private flag. The click path tracks first and then starts the activity with the bean as
 * an extra.
 */
package app.chat.share

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics.TrackEvent
import app.ui.binding.CornerCardBinding
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniCollectionShareMessage
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.res.ResUtils as ResourceUtils

class CollectionShareMessageProvider : BaseMessageItemProvider<UniCollectionShareMessage>() {

    /**
     * Self-destructing collection messages return false here, so this provider never renders them.
     */
    override fun isMessageViewType(element: MessageContent?) = element is UniCollectionShareMessage && !element.isDestruct

    override fun onCreateMessageContentViewHolder(group: ViewGroup, viewType: Int): ViewHolder {
        val context = group.context
        val view = LayoutInflater.from(group.context).inflate(R.layout.view_collection_share_message, null, false)
        return AutoReplyHeaderViewHolder(context, CornerCardBinding.bind(view))
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        root: ViewHolder,
        element: UniCollectionShareMessage,
        uiMessage: UiMessage,
        position: Int,
        group: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val rootView = root.getView<View>(R.id.rc_content)
        // Resource id 0 clears the rc_content background, so only the card's own layout is drawn
        // behind the content.
        rootView.setBackgroundResource(0)
        // The cast holds only because onCreateMessageContentViewHolder always returns an
        // AutoReplyHeaderViewHolder.
        val vh = holder as AutoReplyHeaderViewHolder
        // With no boardBean the method returns before any card view is set.
        val album = element.boardBean ?: return
        // An empty portrait falls back to the uid-based default avatar; a non-empty one is loaded
        // as a thumbnail.
        if (album.owner_profile.portrait.isEmpty()) {
            vh.binding.coverImage.loadAvatarDefault(album.owner_profile.uid, album.owner_profile.avatar)
        } else vh.binding.coverImage.loadThumbnail(album.owner_profile.uid, album.owner_profile.portrait)
        vh.binding.textOne.text = album.owner_profile.nickname
        // Any non-zero private value hides the real name: private 1 shows the
        // collect_private_collects string, and private 0 shows album.name.
        vh.binding.countText.text = if (album.`private` != 0) ResourceUtils.getString(R.string.collect_private_collects) else album.name
        // The text joins the localized label, a middle dot and the count, e.g. a work_num of 5
        // gives "<works> · 5".
        vh.binding.textTwo.text = ResourceUtils.getString(R.string.works) + " · " + album.work_num
        vh.binding.titleText.text = ResourceUtils.getString(R.string.collect_collects) + " · " + album.collects_num
        // These two flags are always opposite: a public album (private 0) shows group and hides
        // subtitleText, and any other value does the reverse.
        vh.binding.group.isVisible = album.`private` == 0
        vh.binding.subtitleText.isVisible = album.`private` != 0
    }

    override fun onItemClick(view: ViewHolder, element: UniCollectionShareMessage?, uiMessage: UiMessage?, position: Int, group: MutableList<UiMessage>?, listener: IViewProviderListener<UiMessage>?): Boolean {
        val event = TrackEvent("click")
        event.setPage("chat_im")
        event.putString("other_user_id", uiMessage?.userInfo?.userId)
        event.setPageElement("board_card_click")
        event.putString("campaign", "relationship")
        event.track()
        val context = view.context
        // boardBean may be null, so the activity must cope with a missing or null "data" extra.
        val intent = Intent(view.context, CollectDetailActivity::class.java)
        intent.putExtra("data", element?.boardBean)
        context.startActivity(intent)
        // False is returned after tracking and after the activity start.
        return false
    }

    override fun getSummarySpannable(context: Context, element: UniCollectionShareMessage?): Spannable {
        // The summary ignores element and is always the you_have_a_msg string.
        return SpannableString(ResourceUtils.getString(R.string.you_have_a_msg))
    }
}
