/*
 * Binds the vote editor's option rows and the trailing add row. Each option's text field writes
 * edits back into data through NameTextWatcher and reports them via changeListener. The add row
 * and the delete icon hand off to AddOptionClickListener and RemoveOptionClickListener, which edit
 * the same list and then refresh the whole adapter. Whether an option can be deleted depends on
 * the option count, so every row must rebind after each list change.
 */
package feed.vote.ui

import adapter.multiitem.MultiItemAdapter
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.VoteItemBean

class VoteEditAdapter : MultiItemAdapter<VoteEditItem, BaseViewHolder>(mutableListOf()) {

    /**
     * Invoked after every option text change, including the one that setText causes during
     * binding.
     */
    var changeListener: VoteChangeListener? = null

    init {
        addItemType(1, R.layout.item_vote_edit)
        addItemType(2, R.layout.item_vote_edit_add)
    }

    override fun convert(holder: BaseViewHolder, item: VoteEditItem) {
        when (item.type) {
            1 -> {
                val bean = item.bean!!

                // The option count sets the row's state. With two options every delete icon is
                // disabled, with three to five it is enabled and wired, and any other count hides
                // the row.
                val collect = this.data.filter { it.type == 1 }
                when (collect.size) {
                    // The minimum of two options cannot be removed
                    2 -> {
                        holder.itemView.findViewById<ImageView>(R.id.iv_item_option).isEnabled =
                            false
                        bindEditText(holder, bean)
                    }

                    in 3..5 -> {
                        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.iv_item_option)
                        ivDelete.isEnabled = true
                        // The listener keeps the holder and reads its position at click time.
                        ivDelete.setOnClickListener(
                            RemoveOptionClickListener(
                                ivDelete, holder = holder, this
                            )
                        )
                        bindEditText(holder, bean)
                    }

                    else -> holder.itemView.visibility = View.GONE
                }
            }

            2 -> {
                holder.itemView.setOnClickListener(
                    AddOptionClickListener(holder.itemView, this)
                )
            }
        }
    }


    /**
     * Rebinding a recycled holder replaces the watcher that the previous bind left on the same
     * field.
     */
    @SuppressLint("SetTextI18n")
    fun bindEditText(holder: BaseViewHolder, bean: VoteItemBean) {
        val editText = holder.itemView.findViewById<AppCompatEditText>(R.id.edit_name)
        (editText.getTag(R.id.edit_name) as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        val watcher = NameTextWatcher(bean, this, holder)
        editText.setTag(R.id.edit_name, watcher)
        editText.addTextChangedListener(watcher)
        // setText runs after the new watcher is attached, so each bind fires afterTextChanged
        // once. That replaces the item and calls changeListener without any user input.
        editText.setText(bean.content)
        val clearButton = holder.itemView.findViewById<View>(R.id.name_delete_all)
        clearButton.setOnClickListener(
            ClearNameClickListener(
                clearButton, editText
            )
        )
    }

    /**
     * Mirrors the field into the list without notifying the adapter, so the row is not rebound
     * while the user types.
     */
    class NameTextWatcher(
        private val bean: VoteItemBean,
        private val adapter: VoteEditAdapter,
        private val holder: BaseViewHolder
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The bean is copied, and the slot gets a new VoteEditItem instead of being changed in
            // place.
            val today = bean.copy(content = s.toString())
            adapter.data.let {
                it as MutableList
                val voteEditItem = VoteEditItem(1)
                voteEditItem.bean = today
                it[holder.adapterPosition] = voteEditItem
                holder.itemView.findViewById<TextView>(R.id.tv_name_count).text =
                    today.content.length.toString() + "/" + 30
                val clNameCount = holder.itemView.findViewById<View>(R.id.cl_name_count)
                clNameCount.visibility =
                    if (today.content.isNotEmpty()) View.VISIBLE else View.GONE
            }
            adapter.changeListener?.onChanged()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Clearing the field fires its NameTextWatcher, so the option's content is emptied too. The
     * button then ignores taps for 500 ms.
     */
    class ClearNameClickListener(private val view: View, private val text: AppCompatEditText) :
        View.OnClickListener {
        override fun onClick(v: View) {
            if (view.isClickable) {
                view.isClickable = false
                text.setText("")
                view.postDelayed(
                    ClearClickableRunnable(
                        view
                    ), 500
                )
            }
        }

        class ClearClickableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }


}
