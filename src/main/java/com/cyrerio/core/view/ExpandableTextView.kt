package com.cyrerio.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrerio.uni.R

/**
 * A bio text that shows its first lines and expands to the whole text on a tap; its children are
 * the text (id expandable_text) and the expand/collapse toggle (id expand_collapse), which shows
 * only when the text is longer than the collapsed lines. Used by
 * ProfileHeaderBinding, the timeline screens and TaskRunnable's bottom-space measure.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    var mTv: TextView? = null
    var mToggle: View? = null

    /** Space between the text's bottom and this view's bottom, measured after layout. */
    var textBottomSpace = 0

    private var collapsed = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        mTv = findViewById(R.id.expandable_text)
        mToggle = findViewById(R.id.expand_collapse)
        mToggle?.setOnClickListener(this)
    }

    var text: CharSequence?
        get() = mTv?.text
        @JvmName("assignText") set(value) = setText(value)

    fun setText(text: CharSequence?) {
        val tv = mTv ?: return
        tv.text = text
        tv.maxLines = if (collapsed) COLLAPSED_LINES else Int.MAX_VALUE
        tv.post {
            mToggle?.visibility = if (tv.lineCount > COLLAPSED_LINES || !collapsed) View.VISIBLE else View.GONE
            textBottomSpace = height - tv.height
        }
    }

    override fun onClick(v: View) {
        collapsed = !collapsed
        setText(mTv?.text)
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
