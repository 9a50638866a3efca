/*
 * Lays out items in one horizontal row in normal order and reports that it cannot scroll
 * horizontally, so the row cannot be swiped.
 */
package com.cyrerio.uni.business.party.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollableLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
