package settings

/**
 * A row of the settings list. viewType picks the row's layout (1 a "more" row, 2 a switch, 3 an
 * item divider, 4 a group divider); the flags say whether the row opens or closes its group.
 */
abstract class MenuItem2(
    val viewType: Int,
    open var isFirstOfGroup: Boolean,
    open var isLastOfGroup: Boolean,
)
