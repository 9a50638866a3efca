/*
 * A full-screen dialog that lists the subtypes of one create type as a grid of image-and-label
 * cells. newInstance stores the type's English name in the arguments, and onViewCreated matches it
 * against FeatureTabs.CreateType, falling back to MODEL. It then sizes the window, sets the
 * caption, wires the close and tips taps, and fills the adapter. Each cell's tap is handed to
 * CreateSubTypeItemListener along with this dialog and the cell's result.
 */
package com.cyrerio.uni.business.home.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.ImageRecyclerBinding
import app.ui.binding.ItemTextBinding
import app.ui6.BaseDialogFragment
import adapter.multiitem.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import createnew.CreateSubTypeItemListener
import createnew.CreateWorldTipsFragment
import launcher.FragmentLauncher

class CreateSubTypeDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_TYPE_INDEX = 0

        /**
         * The name is read lazily by typeName, so it must be in the arguments before the view is
         * created.
         */
        fun newInstance(name: String): CreateSubTypeDialog {
            val args = Bundle()
            args.putString("name", name)
            return CreateSubTypeDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ImageRecyclerBinding
    var onItemSelected: ((FeatureTabs.CreateResult) -> Unit)? = null
    /**
     * A missing arguments bundle or key falls back to MODEL's English name.
     */
    private val typeName by lazy {
        arguments?.getString("name") ?: FeatureTabs.CreateType.MODEL.typeNameEnglish
    }
    private val adapter by lazy { SubTypeAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_create_sub_type, container, false)
        binding = ImageRecyclerBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An unmatched name, such as one of another type, also resolves to MODEL.
        val createType = FeatureTabs.CreateType.values().firstOrNull { type -> type.typeNameEnglish == typeName }
                ?: FeatureTabs.CreateType.MODEL
        // The window is null until the dialog exists; the size is set to the display's full pixel
        // width and height.
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = resources.displayMetrics.widthPixels
                height = resources.displayMetrics.heightPixels
            }
        }
        isCancelable = true
        // The caption is chosen by typeId, and any id without a case gets an empty caption.
        binding.captionText.text = when (createType.typeId) {
            2 -> getString(R.string.create_clothing)
            3 -> getString(R.string.create_a_prop)
            8 -> getString(R.string.create_a_vehicle)
            0 -> getString(R.string.create_world)
            else -> ""
        }
        binding.bottomImage.apply {
            // The click handler below repeats the WORLD check, so taps on a hidden image for other
            // types launch nothing.
            visibility = if (createType == FeatureTabs.CreateType.WORLD) View.VISIBLE else View.GONE
            // Ignores further taps until the view is re-enabled 500 ms later
            setOnClickListener {
                if (isClickable) {
                    isClickable = false
                    if (createType == FeatureTabs.CreateType.WORLD) {
                        FragmentLauncher.launch(context, CreateWorldTipsFragment())
                    }
                    postDelayed({
                        isClickable = true
                    }, 500)
                }
            }
        }
        // The top image and the root both dismiss, each with the same 500 ms guard against
        // repeated taps.
        binding.topImage.setOnClickListener {
            if (it.isClickable) {
                it.isClickable = false
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 500)
            }
        }
        binding.root.setOnClickListener {
            if (it.isClickable) {
                it.isClickable = false
                dismiss()
                it.postDelayed({
                    it.isClickable = true
                }, 500)
            }
        }
        binding.itemList.apply {
            adapter = this@CreateSubTypeDialog.adapter
            val subTypes = createType.subTypes
            // With more than two subtypes the grid has three columns, so five subtypes fill two
            // rows; with one or two, each gets its own column.
            layoutManager = GridLayoutManager(
                    requireContext(),
                    if (subTypes.size > 2) 3 else subTypes.size
            )
            this@CreateSubTypeDialog.adapter.setList(subTypes.toMutableList())
        }
    }

    /**
     * Inner, so each cell's listener can be given the enclosing dialog.
     */
    inner class SubTypeAdapter : BaseListAdapter(R.layout.item_sub_type_create, null) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            // Only CreateResult items are placed in the list by setList, so any other item type
            // throws ClassCastException here.
            val result = item as FeatureTabs.CreateResult
            val viewBinding = ItemTextBinding.bind(holder.itemView)
            viewBinding.imageView.setImageResource(result.imageRes)
            viewBinding.textView.text = result.label
            viewBinding.root.setOnClickListener(
                    CreateSubTypeItemListener(viewBinding.root, this@CreateSubTypeDialog, result)
            )
        }
    }
}
