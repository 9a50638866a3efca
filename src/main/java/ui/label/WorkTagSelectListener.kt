package ui.label

import com.cyrerio.config.WorkTag

/** Told the tag picked in a LabelSelectView. */
interface WorkTagSelectListener {
    fun onTagSelected(tag: WorkTag)

    /** A tag unticked where several may be picked. */
    fun onTagDeselected(tag: WorkTag) {}
}
