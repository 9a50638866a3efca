/*
 * A ConstraintLayout whose setVisibility override has an empty body, so calls to it change
 * nothing.
 */
package com.cyrerio.uni.business.chat.components

import android.content.Context
import android.util.AttributeSet

class InputPanelSendLayout(context: Context, attrs: AttributeSet?) :
    androidx.constraintlayout.widget.ConstraintLayout(context, attrs) {
    override fun setVisibility(visibility: Int) {
    }

}
