/*
 * Declares one callback that implementers provide; it takes no arguments and returns nothing.
 */
package app.party4

interface PartyBanListener {
    /**
     * 被服务器封禁时回调
     */
    fun onBannedByServer()
}
