package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.rong.imkit.conversationlist.model.BaseUiConversation

class ConversationSelectViewModel : ViewModel() {
    /**
     * The observed map of conversations, separate from the plain selection map below, which
     * notifies no observers when changed.
     */
    val conversationsLiveData = MutableLiveData<LinkedHashMap<String, BaseUiConversation>>()
    val selectedConversations = LinkedHashMap<String, BaseUiConversation>()
}
