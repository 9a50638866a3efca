/*
 * Describes a clickable settings row with a title, an optional hidden arrow and a click handler;
 * the group position flags are set after construction.
 */
package settings

import android.view.View

internal class MoreItem(
    val title: String,
    val hideArrow: Boolean = false,
    val onClickListener: (View) -> Unit,
) : MenuItem2(1, false, false) {
    override var isFirstOfGroup: Boolean = false
        set(value) {
            field = value
        }

    override var isLastOfGroup: Boolean = false

    override fun toString(): String {
        return "MoreItem(title=$title, hideArrow=$hideArrow," +
            " firstOfGroup=$isFirstOfGroup, lastOfGroup=$isLastOfGroup," +
            " onClickListener=$onClickListener)"
    }

    /**
     * Equality uses the same five fields as hashCode, including the mutable group flags, so
     * changing a flag after the item is stored in a hash-based collection changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoreItem) return false

        if (title != other.title) return false
        if (hideArrow != other.hideArrow) return false
        if (isFirstOfGroup != other.isFirstOfGroup) return false
        if (isLastOfGroup != other.isLastOfGroup) return false
        if (onClickListener != other.onClickListener) return false

        return true
    }

    /**
     * Example: hideArrow true and both flags false give ((h*31+1)*31+0)*31+0, then times 31 plus
     * the listener hash, where h is the title hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (if (hideArrow) 1 else 0)
        result = 31 * result + (if (isFirstOfGroup) 1 else 0)
        result = 31 * result + (if (isLastOfGroup) 1 else 0)
        result = 31 * result + onClickListener.hashCode()
        return result
    }
}
