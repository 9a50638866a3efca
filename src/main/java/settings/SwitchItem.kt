/*
 * Describes a settings row with an on/off switch: a title, a function that supplies its current
 * state, and a handler for changes.
 */
package settings

import android.widget.CompoundButton

class SwitchItem(
    val title: String,
    val checked: () -> Boolean,
    val onCheckedChangeListener: (CompoundButton, Boolean) -> Unit,
) : MenuItem2(2, false, false) {
    override var isFirstOfGroup: Boolean = false
        set(value) {
            field = value
        }

    override var isLastOfGroup: Boolean = false
        set(value) {
            field = value
        }

    /**
     * toString prints the checked function itself, not its current result.
     */
    override fun toString(): String {
        return "SwitchItem(title=$title, checked=$checked," +
            " firstOfGroup=$isFirstOfGroup, lastOfGroup=$isLastOfGroup," +
            " onCheckedChangeListener=$onCheckedChangeListener)"
    }

    /**
     * checked is compared as a function object, not by the Boolean it returns.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchItem) return false

        if (title != other.title) return false
        if (checked != other.checked) return false
        if (isFirstOfGroup != other.isFirstOfGroup) return false
        if (isLastOfGroup != other.isLastOfGroup) return false
        if (onCheckedChangeListener != other.onCheckedChangeListener) return false

        return true
    }

    /**
     * hashCode mixes the same fields as equals. Because the group flags are mutable, changing them
     * alters the hash of an item already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + (if (isFirstOfGroup) 1 else 0)
        result = 31 * result + (if (isLastOfGroup) 1 else 0)
        result = 31 * result + onCheckedChangeListener.hashCode()
        return result
    }
}
