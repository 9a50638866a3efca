/*
 * Renders a shared bud as a card in a chat message list and supplies its list summary.
 * onCreateMessageContentViewHolder inflates the card layout and refuses to build a holder unless
 * each required child view is found. bindMessageContentViewHolder then parses the message's bud
 * JSON into a BudEntity, fills the avatar, title, description and ID, wires the check button and
 * logs an impression. isMessageViewType claims only non-destruct UniShareMessage content, and the
 * cast in the bind step relies on that filter.
 */
package app.chat.share

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.ChatUiUtils
import app.bud.util.JsonUtil
import app.ui4.loadBudImage
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniShareMessage
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import analytics.TrackEvent
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.ui6.ColorResolver

class BudShareMessageProvider : BaseMessageItemProvider<MessageContent>() {

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        viewHolder: ViewHolder,
        messageContent: MessageContent?,
        uiMessage: UiMessage,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?,
    ) {
        // The cast is unchecked; it holds because isMessageViewType admits only UniShareMessage.
        val message = messageContent as UniShareMessage
        // A share with an empty bud payload clears the row's avatar, text and click target.
        if (!TextUtils.isEmpty(message.bud)) {
            // The outer rc_content view is found on viewHolder, while the card's own views come
            // from holder; passing 0 removes rc_content's background so only the card is drawn.
            val view = viewHolder.getView<View>(R.id.rc_content)
            view.setBackgroundResource(0)
            // The result is cast to BudEntity, so JSON that parses to another type or to null
            // throws here.
            val budEntity = JsonUtil.fromJson(BudEntity::class.java, message.bud) as BudEntity
            val avatar = holder.getView<ImageView>(R.id.bud_avatar)
            avatar.loadBudImage(budEntity, ImageView.ScaleType.CENTER_CROP, false)
            holder.getView<TextView>(R.id.title).text = budEntity.name
            val description = holder.getView<TextView>(R.id.desc)
            // The intro, or an empty string when it is null, goes through linkifyBioWithDefaults
            // with the target TextView, and element 0 of the result is taken as the text to show.
            var content = ChatUiUtils.linkifyBioWithDefaults(budEntity.intro ?: "",description)[0] as CharSequence
            // When the intro yields empty text, the game_invite_content string is shown instead of
            // a blank description.
            if (content.length == 0) {
                content  =  holder.context.getString(R.string.game_invite_content)
            }
            description.text = content
            // Shown with a label prefix, e.g. id 1024 gives "ID: 1024".
            holder.getView<TextView>(R.id.play_id).text = "ID: " + budEntity.id
            // The listener is built from the check view and the parsed entity, and it replaces
            // whatever listener the reused row held.
            holder.getView<View>(R.id.check).setOnClickListener(BudCardClickListener(holder.getView<View>(R.id.check), budEntity))

            // An impression is logged on every bind of the row. is_feature picks the model fields
            // (campaign model, model_card, model_id); otherwise the world fields are used
            // (campaign world, world_card, world_id), with the bud's id under whichever id key
            // applies.
            if(budEntity.is_feature){
                TrackEvent("impr").also {
                    it.pageName = "chat_im"
                    it.putString("campaign", "model")
                    // The area comes from the logged-in user's region in LoginModel, not from the
                    // bud.
                    it.putString("area", LoginModel.userInfo.region)
                    it.putString("page_element", "model_card")
                    it.putString("model_id", budEntity?.id).track()
                }
            }else{
                TrackEvent("impr").also {
                    it.pageName = "chat_im"
                    it.putString("campaign", "world")
                    it.putString("area", LoginModel.userInfo.region)
                    it.putString("page_element", "world_card")
                    it.putString("world_id", budEntity?.id).track()
                }
            }
        } else {
            // Rows are reused, so every field filled in the other branch is reset here, including
            // the check button's listener.
            holder.getView<ImageView>(R.id.bud_avatar).setImageDrawable(null)
            holder.getView<TextView>(R.id.title).text = ""
            holder.getView<TextView>(R.id.desc).text = ""
            holder.getView<TextView>(R.id.play_id).text = ""
            holder.getView<View>(R.id.check).setOnClickListener(null)
        }
    }

    /**
     * The summary is the same share_msg string for every message; neither context nor content is
     * read.
     */
    override fun getSummarySpannable(context: Context, messageContent: MessageContent?): Spannable {
        return SpannableString(ColorResolver.resolveString(R.string.share_msg))
    }

    /**
     * Messages with isDestruct set are not claimed by this provider, even when they are
     * UniShareMessage.
     */
    override fun isMessageViewType(content: MessageContent?): Boolean {
        return content is UniShareMessage && !content.isDestruct
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_share_message, null, false)
        // Every child view of the layout has to be present
        val budAvatar = ViewBindings.findChildViewById<LitCornerImageView>(inflate, R.id.bud_avatar)
        if (budAvatar != null) {
            val check = ViewBindings.findChildViewById<TextView>(inflate, R.id.check)
            if (check != null) {
                val desc = ViewBindings.findChildViewById<TextView>(inflate, R.id.desc)
                if (desc != null) {
                    val name = ViewBindings.findChildViewById<TextView>(inflate, R.id.name)
                    if (name != null) {
                        val playId = ViewBindings.findChildViewById<TextView>(inflate, R.id.play_id)
                        if (playId != null) {
                            val title = ViewBindings.findChildViewById<TextView>(inflate, R.id.title)
                            if (title != null) {
                                // The root is cast to ConstraintLayout, so a layout with another
                                // root type fails here.
                                return ViewHolder(context, inflate as ConstraintLayout)
                            }
                            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.title))
                        }
                        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.play_id))
                    }
                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.name))
                }
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.desc))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.check))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.bud_avatar))
    }

    override fun onItemClick(
        holder: ViewHolder?,
        messageContent: MessageContent?,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?,
    ): Boolean {
        // Returns false for every item click without acting on it.
        return false
    }
}
