/*
 * When a type is picked in the selector, this updates the activity's title, deselects the close
 * button and hides the selectors. It then switches the fragment to the new category and reloads
 * its list from the start.
 */
package ui.messages

import app.im.chat.ActivityTab
import com.cyrerio.uni.business.chat.notification.ActivityListActivity
import com.cyrerio.uni.business.chat.widget.ActivityTypeSelectorView

class TypeSelectedListener(val activity: ActivityListActivity) : ActivityTypeSelectorView.SelectionListener {

    override fun onSelected(type: ActivityTab) {
        with(activity) {
            binding.titleText.text = type.label
            binding.closeButton.isSelected = false
            binding.typeSelector.setSelectorsGone(true)
            val fragment = fragment.value
            fragment.category = type
            // Clearing the list and resetting the loading state before loadMessages(0) keeps rows
            // and paging state from the previous category out of the new results.
            fragment.adapter.setList(mutableListOf())
            fragment.eventBinding.listView.resetLoading()
            fragment.loadMessages(0)
        }
    }
}
