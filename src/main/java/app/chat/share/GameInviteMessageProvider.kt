/*
 * Renders a game invite chat message as a card in the IM message list. Creation inflates the
 * invite layout and checks that each required child exists. Binding parses the message's playing
 * JSON into a Playing, fills the name, ID, intro, cover image and button, and records an
 * impression. The init block turns on read-state display for these messages, destruct messages are
 * excluded, and the summary is a fixed invitation string.
 */
package app.chat.share

import analytics.TrackEvent
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.ChatUiUtils
import app.bud.util.JsonUtil
import app.ui4.loadCoverImage
import app.ui.click.ClickDispatcher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniGameInviteMessage
import com.cyrerio.uni.business.home.entity.Playing
import com.cyrerio.uni.business.login.LoginModel
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.ui6.ColorResolver

class GameInviteMessageProvider : BaseMessageItemProvider<UniGameInviteMessage>() {
    init {
        // mConfig comes from the base provider, so enabling showReadState here covers every
        // message this provider renders.
        mConfig.showReadState = true
    }

    override fun onCreateMessageContentViewHolder(
        group: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val context = group.context
        val view = LayoutInflater.from(group.context).inflate(R.layout.view_uni_game_invite, null, false)
        // every child the invite layout must contain
        val requiredIds = intArrayOf(
            R.id.game_invite_btn,
            R.id.game_invite_id,
            R.id.game_invite_image,
            R.id.game_invite_name,
            R.id.game_invite_title,
            R.id.name,
        )
        for (id in requiredIds) {
            if (ViewBindings.findChildViewById<View>(view, id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
        // The root view is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException.
        return ViewHolder(context, view as ConstraintLayout)
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        content: UniGameInviteMessage,
        message: UiMessage,
        position: Int,
        collection: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val playingJSON = content.playing
        // A null or blank payload returns before the background is cleared or any text is set.
        if (playingJSON == null || playingJSON.isBlank()) {
            return
        }
        // Here the second holder carries rc_content, while the card's own views are read from the
        // first.
        parentHolder.getView<View>(R.id.rc_content).setBackgroundResource(0)
        val playing = JsonUtil.fromJson(Playing::class.java, playingJSON)
        holder.setText(R.id.game_invite_name, playing.name)
        // The id gets a fixed prefix: id "42" shows as "ID: 42".
        holder.setText(R.id.game_invite_id, "ID: " + playing.id)
        val tvTitle = holder.getView<TextView>(R.id.game_invite_title)
        val raw = playing.intro ?: ""
        // The intro keeps its rich text and has no anchor callback; element 0 of the result is the
        // text, and an empty result, including one from a null intro, falls back to
        // game_invite_content.
        val spanned = ChatUiUtils.linkifyBioWithDefaults(
            bioRaw = raw,
            tv = tvTitle,
            stripRichText = false,
            onAuthorAnchorClick = null,
            maxChars = 24,
        )[0] as CharSequence
        var titleText: CharSequence = spanned
        if (titleText.isEmpty()) {
            titleText = holder.context.getString(R.string.game_invite_content)
        }
        tvTitle.text = titleText
        // The cover key is the bare id when ver is 1 or less, otherwise id and ver joined by a
        // dash: id "abc" with ver 3 gives "abc-3", with ver 0 gives "abc".
        holder.getView<ImageView>(R.id.game_invite_image).loadCoverImage(
            if (playing.ver <= 1) playing.id else playing.id + "-" + playing.ver,
            ImageView.ScaleType.CENTER_CROP,
            playing.pic,
            null,
            24,
        )
        // A new ClickDispatcher is attached on every bind, carrying 1, this holder and the parsed
        // Playing.
        holder.getView<View>(R.id.game_invite_btn).setOnClickListener(
                ClickDispatcher(1, holder, playing)
        )
        // Each bind with a payload records one impression carrying the viewer's region from
        // LoginModel, the game id and the game's uid as other_user_id.
        val event = TrackEvent("impr").apply {
            setPageName("chat_im")//页面
            setPageElement("world_invitation")//control
            putString("area", LoginModel.userInfo.region)
            putString("world_id", playing.id)
            putString("other_user_id", playing.uid)
        }
        event.track()
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: UniGameInviteMessage?,
        message: UiMessage?,
        position: Int,
        collection: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Item taps are not handled here; the button listener set while binding is the only click
        // path.
        return false
    }

    override fun isMessageViewType(content: MessageContent?): Boolean {
        // Non-invite content is rejected first; among invites, destruct messages are not rendered
        // by this provider.
        if(content !is UniGameInviteMessage) {
            return false
        }
        return !content.isDestruct
    }

    override fun getSummarySpannable(context: Context, content: UniGameInviteMessage?): Spannable {
        return SpannableString(ColorResolver.resolveString(R.string.invitation_msg))
    }
}
