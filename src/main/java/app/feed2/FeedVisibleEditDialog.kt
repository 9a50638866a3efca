/*
 * Shows a bottom dialog listing the visibility choices and marks the current one with a select
 * icon. initContentView works out the preselected row from the "key_selected_text" argument, then
 * binds the lazily built adapter to the recycler list. Tapping a row closes the dialog and posts
 * the chosen text as a FeedVisibilitySelect event on the default EventBus, so the caller learns of
 * the choice only by subscribing to that event.
 */
package app.feed2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RecyclerContainerBinding2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedVisibilitySelect
import app.visibility.Visibility
import app.dialog.SimpleBottomDialog

class FeedVisibleEditDialog : SimpleBottomDialog<RecyclerContainerBinding2>() {

    var selectedIndex = 0

    private val adapterLazy = lazy {
        VisibleEditAdapter{
            org.greenrobot.eventbus.EventBus.getDefault().post(FeedVisibilitySelect(it))
            dismiss()
        }
    }

    private val optionsLazy = lazy(VisibilityOptions)

    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): RecyclerContainerBinding2 {
        return RecyclerContainerBinding2.inflate(inflater, container, false)
    }

    override fun initContentView(view: View) {
        setTitle(getString(R.string.setup_post_visibility))
        // indexOf returns -1 when the arguments are missing or the text matches no option, and
        // that falls back to row 0; text equal to Visibility.PRIVATE.value gives 1.
        selectedIndex = optionsLazy.value.indexOf(arguments?.getString("key_selected_text")).let {
            if (it < 0) DEFAULT_POSITION else it
        }
        contentVb.recyclerList.apply {
            adapter = adapterLazy.value
            addItemDecoration(VisibleEditItemDecoration())
        }
        adapterLazy.value.setList(optionsLazy.value)
    }

    inner class VisibleEditAdapter(
        val onSelected: (String) -> Unit,
    ) : com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feed_visible_edit, null) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_content, item)
            // selectedIndex is read each time a row is bound, so only the row at that adapter
            // position shows the icon.
            holder.setVisible(R.id.iv_select, holder.bindingAdapterPosition == selectedIndex)
            holder.itemView.setOnClickListener {
                this@FeedVisibleEditDialog.dismiss()
                onSelected.invoke(item)
            }
        }

    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Serves as the initializer passed to lazy, so the two-value list is built on first access.
     */
    object VisibilityOptions : () -> List<String> {
        override fun invoke(): List<String> = listOf(Visibility.PUBLIC.value, Visibility.PRIVATE.value)
    }

}
