/*
 * Shows a bottom dialog whose content is a vertical list of buttons read from the
 * "operate_buttons" parcelable list argument. Content inflation, view setup and title handling are
 * final, so subclasses cannot change them. The list is read once on first access. The adapter
 * renders each entry as a label with its name and a left icon, and hands each click to
 * OperateButtonClickListener along with the view, this dialog and the entry. Tapping the title
 * view dismisses the dialog.
 */
package app.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelBinding
import app.ui.binding.TextRecyclerBinding
import logging.AppLogger
import ui.adapter.BaseBindingAdapter
import ui.adapter.BaseBindingViewHolder

/**
 * Dialog that shows a list of operate buttons passed in through the arguments.
 */
abstract class OperateDialogFragment : BaseBottomDialog<TextRecyclerBinding>() {

    /**
     * Read lazily on first use, so the arguments are already attached by then; a missing bundle or
     * key yields an empty list rather than null.
     */
    private val operateButtons: ArrayList<OperateButton> by lazy {
        arguments?.getParcelableArrayList<OperateButton>("operate_buttons") ?: arrayListOf()
    }

    private lateinit var operateButtonAdapter: OperateButtonAdapter

    /**
     * Receives the clicked view and its OperateType; it stays null until a caller assigns it.
     */
    var onOperateButtonClick: ((View, OperateType) -> Unit)? = null

    final override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): TextRecyclerBinding {
        return TextRecyclerBinding.inflate(inflater, container, false)
    }

    /**
     * Dialog默认旧样式
     * @color - 颜色透明
     * @height - 0 高度被ConstraintLayout撑起
     *
     * 而Operate的Dialog 不需要背景和高度 以固定样式展示
     */
    final override fun initContentView(view: View) {

        // A dialog opened without buttons logs the problem and dismisses itself without requiring
        // saved state.
        if (operateButtons.isEmpty()) {
            AppLogger.log(this::class.java.simpleName, "Operate Button List is Empty,Please Configure it use getArguments")
            dismissAllowingStateLoss()
        }

        operateButtonAdapter = OperateButtonAdapter(operateButtons)
        // Clears the overlay's background and sets its minimum height to 0, so the list's own
        // height decides the size.
        vb.overlayLayout.setBackgroundColor(Color.TRANSPARENT)
        vb.overlayLayout.minHeight = DEFAULT_INT
        getContentVb().recycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = operateButtonAdapter
        }
        getContentVb().title.setOnClickListener {
            this@OperateDialogFragment.dismiss()
        }
    }

    final override fun setTitle(title: String?) {
        // Any title passed in is dropped; the super call always receives null.
        super.setTitle(null)
    }

    inner class OperateButtonAdapter(dataList: ArrayList<OperateButton>) : BaseBindingAdapter<OperateButton, LabelBinding, OperateButtonAdapter.OperateButtonViewHolder>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperateButtonViewHolder {
            val itemBinding = LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OperateButtonViewHolder(itemBinding)
        }

        inner class OperateButtonViewHolder(viewBinding: LabelBinding) : BaseBindingViewHolder<OperateButton, LabelBinding>(viewBinding) {
            override fun bind(position: Int, item: OperateButton?) {
                // Assumes every bound item is non-null; a null item throws here.
                val data = item!!
                val dialogButton = binding.labelView.apply {
                    text = data.name
                    // Only the left drawable is set. A null iconResId falls back to 0, which shows
                    // no icon, and the other three sides also get 0.
                    setCompoundDrawablesWithIntrinsicBounds(data.operateType.iconResId ?: DEFAULT_INT, DEFAULT_INT, DEFAULT_INT, DEFAULT_INT)
                }
                dialogButton.setOnClickListener(OperateButtonClickListener(dialogButton, this@OperateDialogFragment, data))
            }
        }
    }

    companion object {
        /**
         * Resource id 0 means no drawable.
         */
        const val DEFAULT_INT = 0
    }
}
