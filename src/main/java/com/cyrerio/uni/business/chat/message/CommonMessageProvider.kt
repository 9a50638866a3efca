/*
 * Renders a UniCommonMessage as a card in the Rong IM chat list. View creation inflates the card
 * layout and checks that its required children exist. Each bind parses the message's raw JSON into
 * a bean and shows or hides the image area, title, content and button depending on which fields
 * are blank. The button gets a ClickListener built from the bean and the UiMessage, and each bind
 * with a payload records an "impr" analytics event. Destructed messages are not claimed, and the
 * conversation summary is always a fixed string resource.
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

import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel

import app.bud.util.JsonUtil
import app.im.chat.ClickListener
import app.ui4.loadCoverImage
import app.ui6.ColorResolver

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent

class CommonMessageProvider : BaseMessageItemProvider<UniCommonMessage>() {

    init {
        // Set in init so the base provider's config asks for read state on these messages before
        // any bind happens.
        mConfig.showReadState = true

    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        message: UniCommonMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage?>?,
        listener: IViewProviderListener<UiMessage?>?
    ) {
        val msg = message.rawMsg
        // A null or blank payload returns before the background is cleared or anything is parsed,
        // so no impression is recorded for it.
        if (msg.isNullOrBlank()) {
            return
        }
        // Removes the default bubble background from the outer holder's rc_content view so the
        // card shows without it.
        parentHolder.getView<View>(R.id.rc_content).setBackgroundResource(0)
        // Every field used below (imageUri, title, content, button, route, type) comes from this
        // parsed bean.
        val data: UniCommonMessage.UniCommonMessageBean =
            JsonUtil.fromJson(UniCommonMessage.UniCommonMessageBean::class.java, msg)
        // The whole image area is hidden when imageUri is blank, but loadCoverImage is still
        // called with that blank value.
        holder.getView<View>(R.id.top_image_area).visibility =
            if (data.imageUri.isBlank()) View.GONE else View.VISIBLE
        holder.getView<ImageView>(R.id.top_image).loadCoverImage(data.imageUri, ImageView.ScaleType.CENTER_CROP)

        holder.getView<View>(R.id.title).visibility =
            if (data.title.isBlank()) View.GONE else View.VISIBLE
        holder.getView<TextView>(R.id.title).text = data.title

        holder.getView<View>(R.id.content).visibility =
            if (data.content.isBlank()) View.GONE else View.VISIBLE
        holder.getView<TextView>(R.id.content).text = data.content

        // The button shows only when both its label and route are non-blank, e.g. button "Open"
        // with route "" stays GONE.
        holder.getView<View>(R.id.button).visibility =
            if (data.button.isBlank() || data.route.isBlank()) View.GONE else View.VISIBLE
        holder.getView<TextView>(R.id.button).text = data.button


        // The listener is attached even when the button is GONE; a gone view receives no taps.
        holder.getView<TextView>(R.id.button).setOnClickListener(
            ClickListener(
                1,
                data,
                uiMessage
            )
        )

        // Built with apply and then tracked, so the event fires on every bind, including when the
        // same message is bound again.
        analytics.TrackEvent("impr").apply {
            pageName = "chat_im"
            putString("campaign", "relationship")
            pageElement = data.type
            // The region is read from LoginModel.userInfo at bind time.
            putString("area", LoginModel.userInfo.region)
        }.track()

    }

    override fun getSummarySpannable(context: Context, content: UniCommonMessage?): Spannable {
        return  SpannableString(ColorResolver.getString(R.string.you_have_a_msg))
    }

    override fun isMessageViewType(content: MessageContent?): kotlin.Boolean {
        // Only non-destruct UniCommonMessage content is claimed; destruct messages are left to
        // other providers.
        return content != null && content is UniCommonMessage && !content.isDestruct
    }

    override fun onCreateMessageContentViewHolder(vg: ViewGroup, i: Int): ViewHolder {
        val context = vg.context
        // Inflated with no parent and attachToRoot false, so the root gets no layout params from
        // vg.
        val view =
            LayoutInflater.from(vg.context).inflate(R.layout.view_uni_common_message, null, false)
        // Make sure the layout holds every view the holder looks up later
        var missingId = R.id.button
        // missingId moves forward just before each lookup, so the thrown message names the first
        // absent view: if button and content exist but divider does not, it names divider.
        if ((ViewBindings.findChildViewById<View>(view, R.id.button) as TextView?) != null) {
            missingId = R.id.content
            if ((ViewBindings.findChildViewById<View>(view, R.id.content) as TextView?) != null) {
                missingId = R.id.divider
                if ((ViewBindings.findChildViewById<View>(view, R.id.divider) as View?) != null) {
                    missingId = R.id.title
                    if ((ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?) != null) {
                        missingId = R.id.top_image
                        if ((ViewBindings.findChildViewById<View>(view, R.id.top_image) as ImageView?) != null) {
                            missingId = R.id.top_image_area
                            if ((ViewBindings.findChildViewById<View>(view, R.id.top_image_area) as ConstraintLayout?) != null) {
                                // The root is cast to ConstraintLayout; a layout with any other
                                // root type fails here with ClassCastException.
                                return ViewHolder(context, view as ConstraintLayout)
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the missing id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: UniCommonMessage?,
        message: UiMessage?,
        position: Int,
        list: List<UiMessage?>?,
        listener: IViewProviderListener<UiMessage?>?
    ): kotlin.Boolean {
        // Returning false reports taps on the card itself as not handled here; only the button has
        // its own listener.
        return false
    }
}
