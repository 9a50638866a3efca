package app.dialog

/**
 * The action of a menu button (OperateButton). The bud detail menu,
 * the bud menu dialog and the feed post menu switch on these. Stored in a Parcel by name.
 */
enum class OperateType {
    // Bud detail menu (BudMenuFragment)
    EDIT_INFORMATION,
    DATA_ANALYTICS,
    SET_PRIVATE,
    UPDATE,
    PIN,
    UNPIN,
    PUBLISH,
    COPY,
    EDIT_WITH_FRIEND,
    DELETE,

    // Bud menu actions (BudMenuAction)
    MENU_EDIT,
    MENU_RENAME,
    MENU_UNPUBLISH,
    MENU_DELETE,
    MENU_VIEW_INSIGHTS,
    MENU_WITHDRAW,
    MENU_PUBLISH,
    MENU_REPUBLISH,
    MENU_PIN,
    MENU_UNPIN,
    MENU_COWORKER_INVITE,

    // Feed post menu (FeedDetailFragment)
    EDIT,
    DISLIKE,
    REPORT;

    /** Left icon of the menu button; no type has one yet (null = no drawable). */
    val iconResId: Int? get() = null

    /** Position in a menu: buttons sort in declaration order. */
    val order: Int get() = ordinal
}
