package com.cyrerio.uni.business.timeline.view

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import java.text.BreakIterator

/**
 * Long-press text selection on one TextView: the selection is highlighted with [Builder.selectedColor]
 * and a small menu of the items added with [Builder.addItem] pops up above the text. Selection
 * handles and the magnifier are not drawn; their settings are kept on the builder.
 */
class SelectTextHelper(builder: Builder) {

    /** Settings of one helper; the screens fill them in before building it. */
    class Builder(val textView: TextView) {
        var cursorHandleColor: Int = Color.BLUE
        var cursorHandleSize: Float = 24f
        var selectedColor: Int = 0x553F51B5
        var selectAll: Boolean = true
        var magnifierShow: Boolean = true
        /** Whether the selection stays while the page scrolls. */
        var scrollShow: Boolean = true
        /** Whether selecting all text skips the menu and asks the listener for its own popup. */
        var selectedAllNoPop: Boolean = false
        internal val items = ArrayList<Pair<String, SelectTextHelperCallbacks.TextSelectCallback>>()

        fun addItem(text: String, callback: SelectTextHelperCallbacks.TextSelectCallback): Builder {
            items.add(text to callback)
            return this
        }
    }

    /** What the screens hear about the selection. */
    interface OnSelectListener {
        fun onShow() {}
        fun onLongClick() {}
        fun onTextSelected(text: String?) {}
        fun onReset() {}
        fun onClick(view: TextView?) {}
        fun onScrolling() {}
        fun onSelectAllShowCustomPop() {}
        fun onDismissCustomPop() {}
        fun onDismiss() {}
    }

    interface SelectTextHelperCallbacks {
        /** One menu item's action. */
        fun interface TextSelectCallback {
            fun onCopySuccess()
        }
    }

    val textView: TextView = builder.textView
    private val selectedColor = builder.selectedColor
    private val selectAll = builder.selectAll
    private val scrollShow = builder.scrollShow
    private val selectedAllNoPop = builder.selectedAllNoPop
    private val items = ArrayList(builder.items)

    var selectListener: OnSelectListener? = null

    private var touchX = 0
    private var touchY = 0
    /** The touch-down position, as a touch listener on the text view records it (SwitchTouchListener). */
    fun setDownX(x: Int) { touchX = x }
    fun setDownY(y: Int) { touchY = y }
    private var span: BackgroundColorSpan? = null
    private var menu: PopupWindow? = null
    var isSelected = false
        private set

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        if (!isSelected) return@OnScrollChangedListener
        if (!scrollShow) reset()
        selectListener?.onScrolling()
    }

    init {
        textView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchX = event.x.toInt()
                touchY = event.y.toInt()
            }
            false
        }
        textView.setOnLongClickListener {
            selectListener?.onLongClick()
            select()
            true
        }
        textView.setOnClickListener {
            // A tap while text is selected only clears the selection.
            if (isSelected) reset() else selectListener?.onClick(textView)
        }
        textView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    private fun select() {
        reset()
        val text = textView.text ?: return
        if (text.isEmpty()) return
        val start: Int
        val end: Int
        if (selectAll) {
            start = 0
            end = text.length
        } else {
            // The word under the last touch point.
            val layout = textView.layout ?: return
            val line = layout.getLineForVertical(touchY - textView.totalPaddingTop + textView.scrollY)
            val offset = layout.getOffsetForHorizontal(line, (touchX - textView.totalPaddingLeft + textView.scrollX).toFloat())
                .coerceIn(0, text.length - 1)
            val words = BreakIterator.getWordInstance()
            words.setText(text.toString())
            start = words.preceding(offset + 1).takeIf { it != BreakIterator.DONE } ?: 0
            end = words.following(offset).takeIf { it != BreakIterator.DONE } ?: text.length
        }
        val spannable: Spannable = text as? Spannable ?: SpannableString(text).also {
            textView.setText(it, TextView.BufferType.SPANNABLE)
        }
        val current = textView.text as? Spannable ?: spannable
        val highlight = BackgroundColorSpan(selectedColor)
        current.setSpan(highlight, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span = highlight
        isSelected = true
        selectListener?.onTextSelected(current.subSequence(start, end).toString())
        if (selectAll && selectedAllNoPop) {
            selectListener?.onSelectAllShowCustomPop()
        } else {
            showMenu()
        }
    }

    private fun showMenu() {
        if (items.isEmpty() || textView.windowToken == null) return
        val context = textView.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.setBackgroundColor(0xEE333333.toInt())
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        for ((label, callback) in items) {
            val item = TextView(context)
            item.text = label
            item.setTextColor(Color.WHITE)
            item.setPadding(pad * 2, pad, pad * 2, pad)
            item.setOnClickListener { callback.onCopySuccess() }
            row.addView(item)
        }
        val popup = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { selectListener?.onDismissCustomPop() }
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        textView.getLocationInWindow(location)
        popup.showAtLocation(textView, Gravity.NO_GRAVITY, location[0], maxOf(0, location[1] - row.measuredHeight))
        menu = popup
        selectListener?.onShow()
    }

    /** Clears the highlight and closes the menu. */
    fun reset() {
        menu?.dismiss()
        menu = null
        val highlight = span
        if (highlight != null) {
            (textView.text as? Spannable)?.removeSpan(highlight)
            span = null
        }
        if (isSelected) {
            isSelected = false
            selectListener?.onReset()
        }
    }

    /** Clears the selection and stops listening to the page's scrolling. */
    fun dismiss() {
        reset()
        if (textView.viewTreeObserver.isAlive) {
            textView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        }
        selectListener?.onDismiss()
    }
}
