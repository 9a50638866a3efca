/*
 * Frame that, unless the boolean attribute at index 2 is true, fills itself with one centered
 * UniAvatarView2 built in code. Callers reach that avatar through avatarView to bind a user.
 */
package com.cyrerio.uni.business.party.partyactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cyrerio.uni.R.styleable as Styleable
import com.cyrerio.uni.business.UniAvatarView2

class FrameAvatarView(context: Context, attr: AttributeSet?) :
        FrameLayout(context, attr, 0) {

    val ratio: Float = 1.5f
    /**
     * Null when the avatar is hidden, so callers must use safe calls.
     */
    var avatarView: UniAvatarView2? = null
    var imageView: AppCompatImageView? = null

    companion object{
        const val DEFAULT_FLAG = 0
    }

    init {
        // Attributes are read by their index in the FrameAvatarView styleable, and the typed array
        // is recycled before any child view is added.
        val typedArray = context.obtainStyledAttributes(attr, Styleable.FrameAvatarView)
        val leftMargin = typedArray.getDimension(1, 0.0f)
        val rightMargin = typedArray.getDimension(0, 0.0f)
        val hideAvatar: Boolean = typedArray.getBoolean(2,false)
        typedArray.recycle()
        if(!hideAvatar){
            avatarView = UniAvatarView2(context, null, 0)
            val fParaAvatar = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            fParaAvatar.gravity = Gravity.CENTER
            addView(avatarView, fParaAvatar)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = true
    }


    var attached: Boolean = false

}
