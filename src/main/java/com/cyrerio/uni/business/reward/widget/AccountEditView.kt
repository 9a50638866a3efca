/*
 * A form row for one field of a payment channel account, shown either as a two-column grid of
 * single-choice options or as a text input, depending on the field's input_type. bindField must
 * run first: it stores the field bean and sets up the matching input. getAccountInfo later pairs
 * that stored bean with the current answer. For radio fields the answer is the option at the inner
 * adapter's selectedIndex; for every other type it is the edit text's content.
 */
package com.cyrerio.uni.business.reward.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.PaymentChannelFieldBean
import databinding.ItemAddAccountEditBinding
import kotlin.Pair
import reward.ui.ClearButtonWatcher
import reward.ui.GridSpacingDecoration

@SuppressLint("ViewConstructor")
class AccountEditView(context: Context) : ConstraintLayout(context) {

    var binding: ItemAddAccountEditBinding
    private var paymentChannelField: PaymentChannelFieldBean? = null
    private val mAdapter by lazy { RadioAdapter() }


    /**
     * The layout is inflated without attaching and then added by hand, so the binding is made from
     * the inflated root.
     */
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.item_add_account_edit, this, false)
        addView(root)
        binding = ItemAddAccountEditBinding.bind(root)
    }

    /**
     * Keeps exactly one selected option, starting with the first; a click on another row moves
     * selectedIndex and redraws every row so the old one clears.
     */
    internal inner class RadioAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_account_edit_radio, null) {
        var selectedIndex = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            // The position is captured at bind time; the full redraw after each change rebinds
            // every row, so the captured indices stay current.
            val index = holder.adapterPosition
            val textView = holder.getView<TextView>(R.id.account_edit_radio_item_tv)
            textView.isSelected = index == selectedIndex

            textView.text = item

            textView.setOnClickListener {
                if (selectedIndex != index) {
                    selectedIndex = index
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Before bindField the field is null and the else branch returns null with the edit text. A
     * radio field needs a non-empty option list, since selectedIndex starts at 0.
     */
    fun getAccountInfo(): Pair<PaymentChannelFieldBean?, String> {
        return when(paymentChannelField?.input_type) {
            "radio" -> {
                Pair(paymentChannelField, mAdapter.data[mAdapter.selectedIndex])
            }
            "text", "number" -> {
                Pair(paymentChannelField, binding.rewardAddAccountEt.text.toString())
            }
            else -> Pair(paymentChannelField, binding.rewardAddAccountEt.text.toString())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindField(bean: PaymentChannelFieldBean) {
        paymentChannelField = bean
        binding.rewardAddAccountNameTv.text = bean.show_name
        // Shows the required marker only for required fields.
        binding.rewardAddAccountNameRequiredTv.visibility = if (bean.required) VISIBLE else GONE

        when (bean.input_type) {
            "radio" -> {
                binding.textInputArea.visibility = GONE
                binding.radioRv.visibility = VISIBLE
                // two columns
                val index = 2
                // The span count stays at 2 even for an empty or missing option list, since
                // GridLayoutManager throws on a span count of 0.
                binding.radioRv.layoutManager = GridLayoutManager(binding.radioRv.context, index)
                binding.radioRv.adapter = mAdapter
                mAdapter.setList(bean.options?.toMutableList())

                // The spacing decoration gets the same column count as the grid.
                binding.radioRv.addItemDecoration(GridSpacingDecoration(index))
            }
            "text", "number" -> {
                binding.textInputArea.visibility = VISIBLE
                binding.radioRv.visibility = GONE
                // Only number changes the input type; text keeps the layout's own type.
                if (bean.input_type == "number") {
                    binding.rewardAddAccountEt.inputType = InputType.TYPE_CLASS_NUMBER
                }
                // A max_length of 0 means no practical limit, null falls back to 100, and any
                // other value is used as is, e.g. 20 gives a 20-character filter.
                val length = if (bean.max_length == 0) Int.MAX_VALUE else bean.max_length ?: 100
                binding.rewardAddAccountEt.filters = arrayOf(InputFilter.LengthFilter(length))

                binding.rewardAddAccountEt.addTextChangedListener(ClearButtonWatcher(this))
                // The clear icon empties the field, which the watcher above also sees.
                binding.rewardAddAccountClearIv.setOnClickListener { binding.rewardAddAccountEt.setText("") }
            }
        }
    }
}
