/*
 * Keeps the dialog's selectedIds in step with tag toggles and rewrites the title count after each
 * change.
 */
package app.bud.menu

import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import ui.label.WorkTagSelectListener

class TagChangeListener(private val owner: BudLabelSelectDialog) : WorkTagSelectListener {
    override fun onTagSelected(tag: WorkTag) {
        // add appends even if the id is already present, and remove drops only its first match.
        owner.selectedIds.add(tag.id)
        owner.setTitle("${owner.getString(R.string.tag)}(${owner.selectedIds.size}/5)")
    }

    override fun onTagDeselected(tag: WorkTag) {
        owner.selectedIds.remove(tag.id)
        owner.setTitle("${owner.getString(R.string.tag)}(${owner.selectedIds.size}/5)")
    }
}
