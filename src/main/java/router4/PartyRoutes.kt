/*
 * Routes Navigator shows as dialogs over the top activity, matched exactly.
 */
package router4

object PartyRoutes {
    val partyPaths = listOf(
        "/party/user/profile",
        "/party/create",
        "/party/info",
        "/party/online_users",
        "/party/mic/manage"
    )
}
