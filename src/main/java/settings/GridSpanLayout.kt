package settings

/**
 * A divider row between groups of settings rows.
 */
open class GridSpanLayout(
    viewType: Int,
    isFirstOfGroup: Boolean,
    isLastOfGroup: Boolean,
) : MenuItem2(viewType, isFirstOfGroup, isLastOfGroup)
