/*
 * Lists the search sort orders, each a numeric value with a label resolved from string resources
 * once, when the enum initializes.
 */
package search

import com.cyrerio.uni.R
import app.ui6.ColorResolver

enum class SortOrder(val value: Int, val label: String) {
    DEFAULT(1, ColorResolver.resolveString(R.string.default_)),
    NEWLY_PUBLISHED(2, ColorResolver.resolveString(R.string.newly_published)),
    MOST_ADDED(3, ColorResolver.resolveString(R.string.most_added)),
    MOST_PLAYED(3, ColorResolver.resolveString(R.string.most_played));
}
