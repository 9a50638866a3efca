/*
 * Renders party broadcast chat messages as styled, clickable text. bindView parses the message
 * JSON into CommonBroadcastMessageBean and applies the optional global attribute to the whole
 * text. It then runs each entry of attributes through attachAttribute, which swaps a keyword for
 * display text and styles it with colour, size, optional bold and a click that navigates to its
 * route. Any exception while styling falls back to the raw content without spans.
 */
package com.cyrerio.uni.business.party.partyactivity.message.custom

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.chat.message.ChatMessageRenderer
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import app.bud.util.JsonUtil
import logging.AppLogger
import router4.Navigator.navigate

class CommonBroadcastMessage : ChatMessageRenderer {

    /**
     * One styling rule: keyword is the placeholder searched for in the text and content replaces
     * it. colorHex goes to Color.parseColor, fontSize is in dp, and only a fontWeight of 1 means
     * bold.
     */
    data class BroadcastMessageAttribute(
        val keyword: String = "",
        val content: String = "",
        val route: String = "",
        val colorHex: String = "",
        val fontSize: Int = 18,
        val fontWeight: Int = 0, // 0 normal, 1 bold
    ) : BaseBean

    data class CommonBroadcastMessageBean(
        val content: String = "",
        val global_attribute: BroadcastMessageAttribute? = null,
        val attributes: List<BroadcastMessageAttribute> = emptyList()
    ) : BaseBean

    companion object {
        fun attachAttribute(
            builder: SpannableStringBuilder,
            attribute: BroadcastMessageAttribute,
        ) {
            // Only the first occurrence is used; later repeats of the same keyword stay as
            // placeholder text. Example: with text "Join X now", keyword "X" and content "Room",
            // start is 5, the text becomes "Join Room now" and end is 5 + 4 = 9.
            val start = builder.indexOf(attribute.keyword)
            if (start == -1) {
                AppLogger.warn("attachAttribute", "keyword not found: ${attribute.keyword}")
                return
            }
            builder.replace(start, start + attribute.keyword.length, attribute.content)
            val end = start + attribute.content.length
            // Color.parseColor throws on a colorHex it cannot parse; bindView's catch turns that
            // into unstyled text.
            builder.setSpan(ForegroundColorSpan(Color.parseColor(attribute.colorHex)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                AbsoluteSizeSpan(attribute.fontSize, true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (attribute.fontWeight == 1) {
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    QAPMActionInstrumentation.onClickEventEnter(widget, this)
                    AppLogger.log(
                        AppLogger.instance,
                        "CommonBroadcastMessage",
                        "onClick: ${attribute.keyword} route: ${attribute.route}"
                    )
                    attribute.route.navigate(null)
                    QAPMActionInstrumentation.onClickEventExit()
                }

                // Not calling super leaves out the default link colour and underline, so the
                // foreground colour span stays visible.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun applyGlobalAttribute(
            builder: SpannableStringBuilder,
            attribute: BroadcastMessageAttribute?,
        ) {
            if (attribute == null) return
            // These spans cover the text length at this moment. bindView calls this before
            // attachAttribute, whose later spans overlap these on their own ranges.
            builder.setSpan(ForegroundColorSpan(Color.parseColor(attribute.colorHex)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(attribute.fontSize, true), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (attribute.fontWeight == 1) {
                builder.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun getItemType(): Int {
        return 13
    }

    override fun getLayoutId(): Int {
        return R.layout.view_party_common_text
    }

    override fun bindView(
        helper: BaseViewHolder,
        item: ChatMessage,
    ) {
        val content = helper.getView<TextView>(R.id.content)
        val broadcastMsg = JsonUtil.fromJson(CommonBroadcastMessageBean::class.java, item.content)
        val builder = SpannableStringBuilder(broadcastMsg.content)
        // Spans are built on a local builder and assigned to the view only after every step
        // succeeds, so a failure never leaves partially styled text.
        try {
            applyGlobalAttribute(builder, broadcastMsg.global_attribute)
            broadcastMsg.attributes.forEach { attachAttribute(builder, it) }
            content.text = builder
            // LinkMovementMethod is needed for the ClickableSpan's onClick to receive taps.
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            content.text = broadcastMsg.content
        }
    }

    override fun getTags(): List<String> {
        return listOf("party_broadcast_message")
    }
}
