/*
 * Renders co-worker invite messages as cards in the chat list. The invite JSON is parsed into a
 * bean that fills the ID, cover image and prompt text, and that bean is passed to the image and
 * button listeners. The accept and reject listeners get this provider and the row holder, and the
 * three set…State methods restyle that holder once an invite is decided. A decision is kept in the
 * message's expansion map under the "status" key, which every bind reads again. The layout is
 * checked for all six required views when the row is created.
 */
package com.cyrerio.uni.business.chat.message

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import analytics.TrackEvent
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.JsonUtil
import app.chat.share.CoWorkerInviteAcceptListener
import app.chat.share.CoWorkerInviteRejectListener
import app.chat.share.WorldCardClickListener
import app.ui4.loadCoverImage
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.ui6.ColorResolver

class CoWorkerInviteMessageProvider : BaseMessageItemProvider<UniCoWorkerInviteMessage>() {
    init {
        // Turns on the base provider's read-state display for invite rows.
        mConfig.showReadState = true
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        contentHolder: ViewHolder,
        model: UniCoWorkerInviteMessage,
        message: UiMessage,
        position: Int,
        payloads: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        model.data.apply {
            // A null or blank payload skips all of the binding below, including the button state
            // and the impression event.
            if (!isNullOrBlank()){
                // Resource 0 clears the background of the content container.
                contentHolder.getView<View>(R.id.rc_content).setBackgroundResource(0)
                // The same payload that was just checked is parsed here; the work and profile read
                // below come from this bean.
                val bean = JsonUtil.fromJson(UniCoWorkerInviteMessage.CoWorkerInviteBean::class.java, model.data)
                holder.setText(R.id.game_invite_id, "ID: ${bean.work.id}")
                val view = holder.getView<ImageView>(R.id.game_invite_image)
                view.apply {
                    // The image key is the bare work id for versions below 2, else
                    // id-dash-version: id "w7" with ver 1 gives "w7", and with ver 3 gives "w7-3".
                    loadCoverImage(
                        this,
                        if (bean.work.ver < 2) bean.work.id else "${bean.work.id}-${bean.work.ver}",
                        ImageView.ScaleType.CENTER_CROP, bean.work.pic, null, 24
                    )
                    // The cover's click listener gets the image view and the whole parsed bean.
                    setOnClickListener(WorldCardClickListener(this, bean))
                }
                holder.setText(R.id.game_invite_content, "${bean.profile.nickname} invite you to cocreate together")
                // Both button listeners get the bean, the message, this provider and the row
                // holder. The reject request class in this package takes the same four values and
                // restyles the holder through this provider.
                holder.getView<TextView>(R.id.first_btn).setOnClickListener(
                    CoWorkerInviteAcceptListener(
                        bean, message, this@CoWorkerInviteMessageProvider, holder
                    )
                )
                holder.getView<TextView>(R.id.second_btn).setOnClickListener(
                    CoWorkerInviteRejectListener(
                        bean, message, this@CoWorkerInviteMessageProvider, holder
                    )
                )

                // Applied after the listeners are set, so a decided invite shows a single disabled
                // button; an unknown or missing status puts both buttons back as inflated (a recycled
                // view may have shown a decided card).
                message.expansion.orEmpty().let {
                    when(it["status"]){
                        "STATUS_ACCEPT" -> setAcceptedState(holder)
                        "STATUS_CANCEL" -> setCancelledState(holder)
                        "STATUS_REJECT" -> setRejectedState(holder)
                        else -> {
                            holder.getView<TextView>(R.id.first_btn).apply { setText(R.string.accept); isEnabled = true }
                            holder.getView<View>(R.id.second_btn).visibility = View.VISIBLE
                        }
                    }
                }

                // Logs an impression each time a card with a payload is bound, not once per
                // message.
                TrackEvent("impr").apply {
                    pageName = "chat_im"
                    pageElement = "edit_invite_card"
                }.track()
            }
        }
    }

    override fun getSummarySpannable(
        context: Context,
        content: UniCoWorkerInviteMessage?
    ): Spannable {
        // The list preview shows the same generic text for every invite, so content is never read
        // and may be null.
        return SpannableString(ColorResolver.resolveString(R.string.you_have_a_msg))
    }

    /**
     * Claims only invite messages whose destruct flag is off; any other content, including null,
     * returns false.
     */
    override fun isMessageViewType(content: MessageContent?): Boolean {
        if (content is UniCoWorkerInviteMessage){
            return !content.isDestruct
        }
        return false
    }

    /**
     * Inflates the card without a parent and checks the required children in a fixed order. id is
     * advanced before each lookup, so when a view is missing, id still holds that view's ID. For
     * example, if game_invite_image is absent, the exception names that resource.
     */
    override fun onCreateMessageContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val context = parent.context
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_uni_coworker_invite, null,false)
        var id = R.id.first_btn
        if (ViewBindings.findChildViewById<TextView?>(rootView, id) != null) {
            id = R.id.game_invite_content
            if (ViewBindings.findChildViewById<TextView?>(rootView, id) != null) {
                id = R.id.game_invite_id
                if (ViewBindings.findChildViewById<TextView?>(rootView, id) != null) {
                    id = R.id.game_invite_image
                    if (ViewBindings.findChildViewById<LitCornerImageView?>(rootView, id) != null) {
                        id = R.id.game_invite_title
                        if (ViewBindings.findChildViewById<TextView?>(rootView, id) != null) {
                            id = R.id.second_btn
                            if (ViewBindings.findChildViewById<TextView?>(rootView, id) != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                return ViewHolder(context, rootView as ConstraintLayout)
                            }
                        }
                    }
                }
            }
        }
        val missingId: String = rootView.getResources().getResourceName(id)
        // Fails as soon as the row is created, before any bind runs.
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: UniCoWorkerInviteMessage?,
        message: UiMessage?,
        position: Int,
        payloads: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Reports the tap as not handled here; the image and the two buttons carry their own
        // listeners.
        return false
    }

    /**
     * Each decided state keeps first_btn visible but disabled with a status label and hides
     * second_btn. The three methods differ only in the label, and the else branch in bind restores
     * both buttons.
     */
    fun setAcceptedState(holder: ViewHolder){
        holder.getView<TextView>(R.id.first_btn).apply {
            visibility = View.VISIBLE
            text = ColorResolver.resolveString(R.string.accepted)
            isEnabled = false
        }
        holder.getView<TextView>(R.id.second_btn).apply {
            visibility = View.GONE
        }
    }

    /**
     * Called by bind for a stored cancel status, and by CancelExpansionCallback after a successful
     * expansion update.
     */
    fun setCancelledState(holder: ViewHolder){
        holder.getView<TextView>(R.id.first_btn).apply {
            visibility = View.VISIBLE
            text = ColorResolver.resolveString(R.string.cancel)
            isEnabled = false
        }
        holder.getView<TextView>(R.id.second_btn).apply {
            visibility = View.GONE
        }
    }

    /**
     * Called by bind for a stored reject status, and by RejectExpansionCallback once the reject
     * status is saved.
     */
    fun setRejectedState(holder: ViewHolder){
        holder.getView<TextView>(R.id.first_btn).apply {
            visibility = View.VISIBLE
            text = ColorResolver.resolveString(R.string.reject)
            isEnabled = false
        }
        holder.getView<TextView>(R.id.second_btn).apply {
            visibility = View.GONE
        }
    }
}
