/*
 * Shows a bottom sheet that lists the BottomSelection items from the "selection_list" argument,
 * one button per row in a vertical RecyclerView. onCreate applies the no-title style and dismisses
 * the sheet when the list is empty or missing. onViewCreated then builds the list. Tapping a row
 * runs that selection's callback, passing the sheet and the button, and then dismisses the sheet.
 * Tapping the title dismisses it without any choice.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonFrameBinding
import app.ui.binding.TitleListBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrerio.uni.R
import logging.AppLogger

class SelectionBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val UNSET = 0
    }

    private lateinit var vb: TitleListBinding

    /**
     * Missing arguments or a missing key give an empty list, which onCreate treats as nothing to
     * show; first read in onCreate.
     */
    private val selections: ArrayList<BottomSelection> by lazy {
        arguments?.getParcelableArrayList("selection_list") ?: ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which follows onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialogTheme)
        if (selections.isEmpty()) {
            AppLogger.log(
                AppLogger.instance,
                SelectionBottomSheet::class.java.simpleName,
                "bottom sheet can not pop, because selections is empty"
            )
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        vb = TitleListBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        vb.recyclerView.run {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            layoutManager = linearLayoutManager
            // The adapter shares this list instance and keeps the sheet, so row clicks can pass
            // the sheet to callbacks and dismiss it.
            adapter = SelectionAdapter(selections, this@SelectionBottomSheet)
        }

        vb.titleView.setOnClickListener {
            dismiss()
        }
    }

    class SelectionAdapter(
        private val selections: ArrayList<BottomSelection>,
        val dialog: SelectionBottomSheet
    ) : RecyclerView.Adapter<SelectionAdapter.SelectionViewHolder>() {
        override fun getItemCount(): Int {
            return selections.size
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            val selection = selections[position]
            holder.vb.button.apply {
                text = selection.title
                // -1 means the selection has no start drawable
                if (selection.drawStart != -1) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(selection.drawStart, 0, 0, 0)
                }
                // The callback runs before dismiss; a null callback means the click only closes
                // the sheet.
                setOnClickListener {
                    selection.onClickListener?.invoke(dialog, this)
                    dialog.dismiss()
                }
            }
        }

        /**
         * Inflated against the parent for layout params but not attached, since RecyclerView adds
         * the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(
                ButtonFrameBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent,
                    false
                )
            )
        }

        class SelectionViewHolder(val vb: ButtonFrameBinding) :
            RecyclerView.ViewHolder(vb.root)
    }
}
