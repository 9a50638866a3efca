/*
 * Describes one profile tab: the fragment class to show, its name and type, a function that builds
 * the label for the selected or unselected state, and an optional callback run on selection.
 */
package app.world

import android.graphics.Typeface
import android.text.style.StyleSpan
import app.bud.util.toStyledSpannable as applySpan
import app.ui6.BaseFragment
import com.google.android.material.tabs.TabLayout

class TabItem(
    val fragment: Class<out BaseFragment>,
    val name: String,
    val type: String,
    val selectText: (select: Boolean) -> CharSequence,
    val onTabSelected: ((TabLayout.Tab) -> Unit)?
) {
    constructor(
        fragment: Class<out BaseFragment>,
        name: String,
        type: String,
        onTabSelected: ((TabLayout.Tab) -> Unit)?
    ) : this(
        fragment,
        name,
        type,
        {
            // When no label function is given, the label is the trimmed name, styled bold when
            // selected and normal otherwise.
            name.trim().applySpan(if (it) StyleSpan(Typeface.BOLD) else StyleSpan(Typeface.NORMAL))
        },
        onTabSelected
    )


}
