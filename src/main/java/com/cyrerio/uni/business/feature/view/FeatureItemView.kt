/*
 * A ConstraintLayout whose click listener is a SharedClickDispatcher5, built from the view's
 * context and the number 7 and installed when the view is constructed.
 */
package com.cyrerio.uni.business.feature.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.impl.SharedClickDispatcher5

class FeatureItemView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    init {
        // Any later setOnClickListener call on this view replaces this listener.
        setOnClickListener(
            SharedClickDispatcher5(
                context, 7
            )
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    companion object {
        const val defaultStatus = 0
    }
}
