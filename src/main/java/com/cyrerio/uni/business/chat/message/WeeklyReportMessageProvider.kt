/*
 * Renders a UniWeeklyReportMessage as an image-and-title card in the Rong IM chat list. View
 * creation checks that the layout contains the report image and title. Each bind parses the raw
 * JSON into a WeeklyReportBean, fills both views and sends image taps to SharedClickDispatcher2.
 * Destructed messages are not claimed, and the summary is a fixed string.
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

import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout

import com.valdator.app.widget.corner.LitCornerImageView
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher2
import com.cyrerio.uni.R

import app.bud.util.JsonUtil
import app.ui4.loadCoverImage
import app.ui6.ColorResolver

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class WeeklyReportMessageProvider : BaseMessageItemProvider<UniWeeklyReportMessage>() {

    init {
        // Read state is turned on in the base provider's config for every message of this type.
        mConfig.showReadState = true

    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        shareMessage: UniWeeklyReportMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage?>?,
        listener: IViewProviderListener<UiMessage?>?
    ) {
        val msg = shareMessage.rawMsg
        // Nothing is bound for a null or blank payload; the method returns before touching any
        // view.
        if (msg.isNullOrBlank()) {
            return
        }
        // Clears the default bubble background of the outer rc_content view.
        parentHolder.getView<View>(R.id.rc_content).setBackgroundResource(0)
        val data: UniWeeklyReportMessage.WeeklyReportBean =
            JsonUtil.fromJson(UniWeeklyReportMessage.WeeklyReportBean::class.java, msg)
        // Unlike the common card, neither view is ever hidden, so a blank imageUri or title still
        // leaves both views visible.
        holder.getView<ImageView>(R.id.weekly_report_image).loadCoverImage(data.imageUri, ImageView.ScaleType.CENTER_CROP)
        holder.getView<TextView>(R.id.weekly_report_title).text = data.title
        // Only the image reacts to taps. A new SharedClickDispatcher2 built from the bean and 10
        // replaces the previous listener on each bind.
        holder.getView<View>(R.id.weekly_report_image).setOnClickListener(SharedClickDispatcher2(data, 10))

    }

    /**
     * The summary ignores the content and is the same for every weekly report.
     */
    override fun getSummarySpannable(context: Context, content: UniWeeklyReportMessage?): Spannable {
        return SpannableString(ColorResolver.getString(R.string.you_have_a_msg))
    }

    override fun isMessageViewType(content: MessageContent?): kotlin.Boolean {
        // A destruct message of this type is not claimed by this provider.
        return content != null && content is UniWeeklyReportMessage && !content.isDestruct
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_weekly_report_message, null, false)
        // Make sure the layout holds every view the holder looks up later
        var missingId = R.id.weekly_report_image
        // The image is looked up as LitCornerImageView. If it exists but the title does not,
        // missingId already names weekly_report_title when the throw is reached.
        if ((ViewBindings.findChildViewById<View>(view, R.id.weekly_report_image) as LitCornerImageView?) != null) {
            missingId = R.id.weekly_report_title
            if ((ViewBindings.findChildViewById<View>(view, R.id.weekly_report_title) as TextView?) != null) {
                // Requires a ConstraintLayout root; any other root type throws ClassCastException.
                return ViewHolder(context, view as ConstraintLayout)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: UniWeeklyReportMessage?,
        message: UiMessage?,
        position: Int,
        list: List<UiMessage?>?,
        listener: IViewProviderListener<UiMessage?>?
    ): kotlin.Boolean {

        // Taps on the bubble are reported as not handled.
        return false
    }
}
