package com.cyrerio.uni.business.party.partyactivity.input.v2

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Party chat input: tells its observers whenever the selection moves (a touch or a key places the
 * caret), so mention spans can be kept whole.
 */
class SelectionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    fun interface TouchObserver {
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }

    // Null while the TextView constructor runs (it already reports a selection change).
    private var observers: ArrayList<TouchObserver>? = null

    fun addTouchObserver(observer: TouchObserver) {
        val list = observers ?: ArrayList<TouchObserver>().also { observers = it }
        list.add(observer)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        observers?.toList()?.forEach { it.onSelectionChanged(selStart, selEnd) }
    }
}
