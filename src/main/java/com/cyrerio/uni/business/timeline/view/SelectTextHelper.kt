package com.cyrerio.uni.business.timeline.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.util.Pair
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

/**
 * Long-press text selection on one TextView: a long press ([SelectTextLongClickListener]) highlights
 * the text with [Builder.selectedColor], puts a handle at each end of it ([CursorHandle], drawn in
 * [Builder.cursorHandleColor]) and pops up a menu of the items added with [Builder.addItem]
 * ([SelectMenuPopup], rows of [PopItemAdapter]) above the text. A scroll hides the menu and handles
 * ([SelectTextScrollListener]) or, without [Builder.scrollShow], clears the selection; a touch
 * elsewhere on the page clears it. The magnifier is not drawn; its setting is kept on the builder.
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
        internal val items = ArrayList<kotlin.Pair<String, SelectTextHelperCallbacks.TextSelectCallback>>()

        fun addItem(text: String, callback: SelectTextHelperCallbacks.TextSelectCallback): Builder {
            items.add(text to callback)
            return this
        }
    }

    /** What the screens hear about the selection. */
    interface SelectionListener {
        fun onShow() {}
        fun onLongClick() {}
        /** A long press has ended, whether or not it selected anything. */
        fun onTextSelected() {}
        /** The text now selected. */
        fun onTextSelected(text: String?) {}
        fun onReset() {}
        fun onClick(view: TextView?) {}
        fun onScrolling() {}
        fun onSelectAllShowCustomPop() {}
        fun onDismissCustomPop() {}
        fun onDismiss() {}
    }

    /** The name the screens give [SelectionListener]. */
    interface OnSelectListener : SelectionListener

    interface SelectTextHelperCallbacks {
        /** One menu item's action. */
        fun interface TextSelectCallback {
            fun onCopySuccess()
        }
    }

    @JvmField val textView: TextView = builder.textView
    @JvmField val context: Context = textView.context
    private val cursorHandleColor = builder.cursorHandleColor
    private val cursorHandleSize = builder.cursorHandleSize
    private val selectedColor = builder.selectedColor
    @JvmField val selectAll = builder.selectAll
    @JvmField val keepSelectionOnScroll = builder.scrollShow
    private val selectedAllNoPop = builder.selectedAllNoPop
    private val items = ArrayList(builder.items)

    @JvmField var selectListener: SelectionListener? = null

    /** The last touch-down position on the text, where a long press without [selectAll] selects. */
    @JvmField var touchX = 0
    @JvmField var touchY = 0
    /** The touch-down position, as a touch listener on the text view records it (SwitchTouchListener). */
    fun setDownX(x: Int) { touchX = x }
    fun setDownY(y: Int) { touchY = y }

    /** The text's buffer while a long press selects in it. */
    @JvmField var spannable: Spannable? = null
    /** True while nothing is selected. */
    @JvmField var selectionHidden = true
    /** True while a scroll has hidden the menu and handles of a kept selection. */
    @JvmField var scrollHidden = false
    @JvmField var startHandle: CursorHandle? = null
    @JvmField var endHandle: CursorHandle? = null
    @JvmField var menuPopup: SelectMenuPopup? = null
    @JvmField var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    @JvmField var rootTouchListener: View.OnTouchListener? = null
    @JvmField var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    private var span: BackgroundColorSpan? = null
    private var selectionStart = 0
    private var selectionEnd = 0
    private val showAfterScroll = Runnable {
        scrollHidden = false
        if (!selectionHidden) {
            startHandle?.let { showCursorHandle(it) }
            endHandle?.let { showCursorHandle(it) }
            showMenu()
        }
    }

    init {
        // Later setText calls keep this buffer type, so the shown text stays selectable.
        textView.setText(textView.text, TextView.BufferType.SPANNABLE)
        textView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                touchX = event.x.toInt()
                touchY = event.y.toInt()
            }
            false
        }
        textView.setOnLongClickListener(SelectTextLongClickListener(this))
        textView.setOnClickListener {
            // A tap while text is selected only clears the selection.
            if (!selectionHidden) resetSelection() else selectListener?.onClick(textView)
        }
    }

    /** Highlights [start] to [end] of [spannable] (kept inside the text) and tells the listener. */
    fun selectText(start: Int, end: Int) {
        val text = spannable ?: return
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(from, text.length)
        span?.let { text.removeSpan(it) }
        val highlight = BackgroundColorSpan(selectedColor)
        text.setSpan(highlight, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span = highlight
        selectionStart = from
        selectionEnd = to
        selectListener?.onTextSelected(text.subSequence(from, to).toString())
    }

    /** Puts [handle] at its end of the selection. */
    fun showCursorHandle(handle: CursorHandle) {
        val layout = textView.layout ?: return
        if (textView.windowToken == null) return
        val offset = if (handle.isLeft) selectionStart else selectionEnd
        val location = IntArray(2)
        textView.getLocationInWindow(location)
        val x = location[0] + textView.totalPaddingLeft + layout.getPrimaryHorizontal(offset).toInt()
        val y = location[1] + textView.totalPaddingTop + layout.getLineBottom(layout.getLineForOffset(offset))
        val size = handle.size
        // The left handle hangs left of its offset, the right one right of it.
        val left = if (handle.isLeft) x - size else x
        if (handle.popupWindow.isShowing) {
            handle.popupWindow.update(left, y, -1, -1)
        } else {
            handle.popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, left, y)
        }
    }

    /** Shows the menu above the text, or asks the listener for its own when all is selected and it has one. */
    fun showMenu() {
        if (selectAll && selectedAllNoPop) {
            selectListener?.onSelectAllShowCustomPop()
            return
        }
        menuPopup?.show()
    }

    /** Clears the highlight and closes the menu and handles. */
    fun resetSelection() {
        textView.removeCallbacks(showAfterScroll)
        menuPopup?.dismiss()
        startHandle?.popupWindow?.dismiss()
        endHandle?.popupWindow?.dismiss()
        val highlight = span
        if (highlight != null) {
            (textView.text as? Spannable)?.removeSpan(highlight)
            span = null
        }
        if (!selectionHidden) {
            selectionHidden = true
            selectListener?.onReset()
        }
    }

    /** Clears the selection (the screens call this on a copy or when the header moves). */
    fun reset() = resetSelection()

    /** Re-shows the menu and handles a scroll hid, once the page has been still for a moment. */
    fun showAfterScroll() {
        textView.removeCallbacks(showAfterScroll)
        textView.postDelayed(showAfterScroll, SHOW_DELAY_MS)
    }

    /** Clears the selection and stops listening to the page. */
    fun dismiss() {
        resetSelection()
        val observer = textView.viewTreeObserver
        if (observer.isAlive) {
            preDrawListener?.let { observer.removeOnPreDrawListener(it) }
            scrollChangedListener?.let { observer.removeOnScrollChangedListener(it) }
        }
        if (rootTouchListener != null) textView.rootView.setOnTouchListener(null)
        preDrawListener = null
        scrollChangedListener = null
        rootTouchListener = null
        selectListener?.onDismiss()
    }

    /** The drag handle at one end of the selection: a dot of the builder's colour and size. */
    inner class CursorHandle(val isLeft: Boolean) : View(this@SelectTextHelper.context) {
        val size = (cursorHandleSize * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = cursorHandleColor }
        @JvmField val popupWindow = PopupWindow(this, size, size, false)

        override fun onDraw(canvas: Canvas) {
            val radius = size / 2f
            canvas.drawCircle(radius, radius, radius, paint)
        }
    }

    /** The row of the builder's items above the selection; a tap runs the item's action. */
    inner class SelectMenuPopup(context: Context) : PopItemAdapter.PopItemClickListener {
        private val list = RecyclerView(context)
        private val popup: PopupWindow

        init {
            val rows = LinkedList<Pair<Int, String>>()
            for ((label, _) in items) rows.add(Pair(0, label))
            val adapter = PopItemAdapter(context, rows)
            adapter.clickListener = this
            list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = adapter
            list.setBackgroundColor(0xEE333333.toInt())
            popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            popup.isOutsideTouchable = true
            popup.setOnDismissListener { selectListener?.onDismissCustomPop() }
        }

        override fun onItemClick(position: Int) {
            items.getOrNull(position)?.second?.onCopySuccess()
        }

        fun show() {
            if (items.isEmpty() || textView.windowToken == null) return
            list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val location = IntArray(2)
            textView.getLocationInWindow(location)
            val y = maxOf(0, location[1] - list.measuredHeight)
            if (popup.isShowing) {
                popup.update(location[0], y, -1, -1)
            } else {
                popup.showAtLocation(textView, Gravity.NO_GRAVITY, location[0], y)
            }
            selectListener?.onShow()
        }

        fun dismiss() {
            if (popup.isShowing) popup.dismiss()
        }
    }

    private companion object {
        const val SHOW_DELAY_MS = 100L
    }
}
