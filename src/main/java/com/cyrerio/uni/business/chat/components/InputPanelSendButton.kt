/*
 * An AppCompatButton whose setVisibility override has an empty body, so calls to it change
 * nothing.
 */
package com.cyrerio.uni.business.chat.components

import android.content.Context
import android.util.AttributeSet

class InputPanelSendButton(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatButton(context, attrs) {
    override fun setVisibility(visibility: Int) {
    }

}
