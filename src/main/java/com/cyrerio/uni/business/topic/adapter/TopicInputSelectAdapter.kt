/*
 * Binds the rows of a hashtag input suggestion list, where each row is a TopicInputBean and its
 * itemType picks how the row is drawn. Types 0, 1 and 2 share one layout and show the hashtag
 * name. Type 0 also shows the create text, type 1 colors the first match of the typed text, and
 * types 1 and 2 show a view count when it is positive. Type 10 shows a no-result hint instead.
 * Tapping any non-hint row passes its hashtag to onTopicSelected, which is read at tap time, so it
 * can be set or changed after rows are bound.
 */
package com.cyrerio.uni.business.topic.adapter

import adapter.multiitem.MultiItemAdapter
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.bud.util.formatCount
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.R
import com.cyrerio.uni.business.topic.HashtagBean
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import app.ui6.ColorResolver

class TopicInputSelectAdapter : MultiItemAdapter<ItemTypeProvider, BaseViewHolder>(null) {

    /**
     * These values are the itemType values carried by TopicInputBean, so a bean whose type is not
     * one of them has no registered layout.
     */
    private companion object {
        const val CREATE_ITEM_TYPE = 0
        const val HASHTAG_SEARCH_FULL_ITEM_TYPE = 1
        const val HASHTAG_SEARCH_NOT_FULL_ITEM_TYPE = 2
        const val HASHTAG_SEARCH_HINT_ITEM_TYPE = 10
    }

    /**
     * Called with the hashtag of a tapped topic row (types 0, 1 and 2) and true for a selection.
     */
    var onTopicSelected: ((HashtagBean, Boolean) -> Unit)? = null

    /**
     * The three topic types map to the same layout, so each branch of convert sets the views it
     * uses itself rather than relying on layout defaults.
     */
    init {
        addItemType(
            CREATE_ITEM_TYPE,
            R.layout.item_topic_input_default
        )
        addItemType(
            HASHTAG_SEARCH_FULL_ITEM_TYPE,
            R.layout.item_topic_input_default
        )
        addItemType(
            HASHTAG_SEARCH_NOT_FULL_ITEM_TYPE,
            R.layout.item_topic_input_default
        )
        addItemType(HASHTAG_SEARCH_HINT_ITEM_TYPE, R.layout.item_topic_input_hint)
    }

    override fun convert(holder: BaseViewHolder, item: ItemTypeProvider) {
        // A bean of any other class throws ClassCastException here; after the cast, item is
        // smart-cast to TopicInputBean for the rest of the method.
        item as TopicInputBean
        if (item.itemType != HASHTAG_SEARCH_HINT_ITEM_TYPE) {
            // Hint rows use their own view type, so a recycled hint holder never carries a
            // listener from a topic row, and no clearing is needed.
            holder.itemView.setOnClickListener { onTopicSelected?.invoke(item.hashtag, true) }
        }

        when(item.itemType) {
            CREATE_ITEM_TYPE -> {//create
                holder.setText(
                    R.id.tv_topic_input,
                    item.hashtag.hash_tag_name
                )
                // 显示创建文本
                holder.setVisible(
                    R.id.tv_topic_input_create,
                    true
                )
            }
            HASHTAG_SEARCH_FULL_ITEM_TYPE -> {//搜索关键字全部
                // 只高亮输入关键字
                val searchContent = item.hashtag.highlightContent
                val fullName = item.hashtag.hash_tag_name
                val textView = holder.getView<TextView>(R.id.tv_topic_input)
                // The plain name is set first, so the row still shows the full name when the
                // highlight text is empty.
                textView.text = fullName // 先设置完整文本
                if (searchContent.isNotEmpty()) {
                    val spanStr = SpannableString(fullName)
                    // 找到输入内容在完整文本中的位置
                    val start = fullName.indexOf(searchContent)
                    val end = start + searchContent.length
                    // When there is no match, start is -1 and the span is skipped, but the
                    // unstyled SpannableString is still set as the text.
                    if (start >= 0) {
                        spanStr.setSpan(
                            ForegroundColorSpan(Color.parseColor("#2C75DD")),
                            start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    textView.text = spanStr
                }
                // 处理浏览量显示
                if (item.hashtag.view_num > 0) {
                    holder.setText(
                        R.id.tv_topic_view_count,
                        context.getString(
                            R.string.num_views,
                            item.hashtag.view_num.formatCount()
                        )
                    )
                    holder.setVisible(
                        R.id.tv_topic_view_count,
                        true
                    )
                } else {
                    holder.setVisible(
                        R.id.tv_topic_view_count,
                        false
                    )
                }
            }
            HASHTAG_SEARCH_NOT_FULL_ITEM_TYPE -> {//搜索的关键字不全
                holder.setText(
                    R.id.tv_topic_input,
                    item.hashtag.hash_tag_name
                )
                // 隐藏创建文本
                holder.setVisible(
                    R.id.tv_topic_input_create,
                    false
                )
                if (item.hashtag.view_num > 0) {
                    holder.setText(
                        R.id.tv_topic_view_count,
                        context.getString(
                            R.string.num_views,
                            item.hashtag.view_num.formatCount()
                        )
                    )
                    holder.setVisible(
                        R.id.tv_topic_view_count,
                        true
                    )
                } else {
                    holder.setVisible(
                        R.id.tv_topic_view_count,
                        false
                    )
                }
            }
            HASHTAG_SEARCH_HINT_ITEM_TYPE -> {//没找到相关的标签
                // The text comes from ColorResolver rather than the adapter's context, and no
                // click listener is attached to this row.
                holder.setText(
                    R.id.tv_topic_input,
                    ColorResolver.getString(R.string.no_relevant_hashtag)
                )
            }
        }
    }

    /**
     * Leaving itemType at its default of 0 makes the bean a create row.
     */
    data class TopicInputBean(
        val hashtag: HashtagBean,
        override val itemType: Int = 0
    ): ItemTypeProvider,BaseBean
}
