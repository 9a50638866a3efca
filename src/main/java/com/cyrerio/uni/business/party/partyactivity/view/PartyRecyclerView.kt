package com.cyrerio.uni.business.party.partyactivity.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The message list of a party room. [isAtBottom] tells whether the newest message is in view, so
 * the room keeps following new messages only while the reader has not scrolled up.
 */
class PartyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /** True when the list cannot scroll further down (also when it has nothing to scroll). */
    fun isAtBottom(): Boolean = !canScrollVertically(1)
}
