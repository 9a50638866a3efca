/*
 * Home feed tabs, each carrying a display order and a string key.
 */
package app.feature.tracking

enum class HomeFeedTab(val order: Int, val key: String) {
    //0
    FOY_YOU(1, "for_you"),

    //1
    NEW(2, "new"),

    //2
    FOLLOWING(0, "following")
}
