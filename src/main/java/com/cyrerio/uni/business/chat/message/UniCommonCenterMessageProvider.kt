/*
 * Shows a centred plain-text notice in the chat list: the message's JSON string is parsed and its
 * content text goes into a single TextView. The init block strips the usual message chrome. The
 * other overrides supply only a generic preview, claim non-destruct messages of this type and
 * leave taps unhandled.
 */
package com.cyrerio.uni.business.chat.message

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.JsonUtil
import com.cyrerio.uni.R
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.ui6.ColorResolver

class UniCommonCenterMessageProvider : BaseMessageItemProvider<UniCommonCenterMessage>() {
    /**
     * Hides portrait, warning, progress, read state and bubble and centres the row horizontally,
     * so only the text shows; the summary also leaves out the sender's name.
     */
    init {
        mConfig.showPortrait = false
        mConfig.centerInHorizontal = true
        mConfig.showWarning = false
        mConfig.showProgress = false
        mConfig.showSummaryWithName = false
        mConfig.showReadState = false
        mConfig.showContentBubble = false
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        contentHolder: ViewHolder,
        model: UniCommonCenterMessage,
        message: UiMessage,
        position: Int,
        payloads: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // A null or blank jsonString binds nothing.
        model.jsonString?.apply {
            if (!isNullOrBlank()){
                // Only the bean's content field is used.
                val bean = JsonUtil.fromJson(UniCommonCenterMessage.UniCommonCenterMessageBean::class.java, this)
                holder.setText(R.id.uni_common_center_tv, bean.content)
            }
        }
    }

    override fun getSummarySpannable(
        context: Context,
        content: UniCommonCenterMessage?
    ): Spannable {
        // Every notice gets the same generic preview text, whatever its content.
        return SpannableString(ColorResolver.resolveString(R.string.you_have_a_msg))
    }

    /**
     * Destruct-flagged notices and other content types return false.
     */
    override fun isMessageViewType(content: MessageContent?): Boolean {
        if (content is UniCommonCenterMessage){
            return !content.isDestruct
        }
        return false
    }

    override fun onCreateMessageContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val context = parent.context
        // Only uni_common_center_tv is required. If it is missing, the exception carries its
        // resource name, and a root that is not a ConstraintLayout fails the cast.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_uni_common_center_message, null,false)
        var id = R.id.uni_common_center_tv
        if (ViewBindings.findChildViewById<TextView?>(rootView, id) != null) {
            return ViewHolder(context, rootView as ConstraintLayout)
        }
        val missingId: String = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: UniCommonCenterMessage?,
        message: UiMessage?,
        position: Int,
        payloads: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Taps are reported as not handled.
        return false
    }
}
