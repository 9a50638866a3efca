package com.applovin.impl

import android.view.View
import app.bud.BudAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * A tap on a card of [BudAdapter]: the card's bud goes to the adapter's selectListener. Like the
 * adapter's other card taps, further taps are ignored for 500 ms. Used by
 * BudAdapter.convert (kind 4: the whole card).
 */
class BudClickListener(
    private val bud: BudEntity,
    private val adapter: BudAdapter,
    private val holder: BaseViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val view = holder.itemView
        if (view.isClickable) {
            view.isClickable = false
            adapter.selectListener?.onBudChosen(bud)
            view.postDelayed({ view.isClickable = true }, 500)
        }
    }
}
