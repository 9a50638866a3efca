/*
 * Keeps the user's conversation selection keyed by target id in insertion order, and republishes
 * it to conversationsLiveData after every add or remove. Re-adding an existing id replaces its
 * value but keeps its position, and removing an absent id still republishes.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.rong.imkit.conversationlist.model.BaseUiConversation

class ConversationSelectViewModel : ViewModel() {
    val conversationsLiveData = MutableLiveData<LinkedHashMap<String, BaseUiConversation>>()
    val selectedConversations = LinkedHashMap<String, BaseUiConversation>()

    fun contains(targetId: String): Boolean = selectedConversations.containsKey(targetId)

    /** Selects a conversation; observers get a copy of the new selection. */
    fun add(targetId: String, conversation: BaseUiConversation) {
        selectedConversations[targetId] = conversation
        // Assigning value calls setValue, so add and remove must be called on the main thread.
        conversationsLiveData.value = LinkedHashMap(selectedConversations)
    }

    fun remove(targetId: String) {
        selectedConversations.remove(targetId)
        conversationsLiveData.value = LinkedHashMap(selectedConversations)
    }
}
