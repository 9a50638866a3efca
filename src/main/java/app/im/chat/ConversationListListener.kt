/*
 * Contract with a single callback for asking a conversation list to refresh.
 */
package app.im.chat

interface ConversationListListener {
    fun refresh()
}
