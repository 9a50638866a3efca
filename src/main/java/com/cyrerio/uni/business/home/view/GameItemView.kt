/*
 * A ConstraintLayout that logs its child count at debug level once inflated; setData takes any
 * value and ignores it, so binding data to it changes nothing.
 */
package com.cyrerio.uni.business.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import logging.AppLogger

class GameItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        AppLogger.d("@@@YYY", "GameItemView...getChildCount: $childCount")
    }

    fun setData(data: Any) {
        // Intentionally does nothing.
    }
}
