/*
 * Each instance is fixed by the integer passed at construction: 0 opens the search screen and
 * records a click event, and any other value registers a message receiver with the IM service.
 */
package app.im.chat

import android.content.Intent
import android.view.View
import app.bud.util.ProcessUtil
import app.errors.ThrowableTracker
import com.cyrerio.uni.business.search.SearchActivity
import com.cyrerio.unity.ChatMessageReceiver
import com.cyrerio.uni.business.chat.ipc.ImClient
import logging.AppLogger

class ChatActionListener(val actionType: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        when (actionType) {
            // Search opens with the extra "type" set to 2, and the entrance click is then tracked
            // with chat_list as its source.
            0 -> {
                v.context.startActivity(Intent(v.context, SearchActivity::class.java).apply {
                    putExtra(
                        "type",
                        2
                    )
                })
                analytics.TrackEvent.create("click", "page_name", "search", "campaign", "search")
                    .putString("page_element", "search_entrance")
                    .putString("source", "chat_list")
                    .track()
            }
            else -> {
                AppLogger.d("UnityTestActivity", "btnRegisterListener ${ProcessUtil.getProcessName()}")
                // A new receiver instance is created on every click of this branch.
                val listener = ChatMessageReceiver()
                try {
                    val imService = ImClient.imService
                    // A null imService skips registration without any report; an exception thrown
                    // by the call is tracked under "C0302" and does not propagate.
                    imService?.registerImMessageListener(listener)
                } catch (e: Exception) {
                    ThrowableTracker.track("C0302", "chat ipc register listener fail", e)
                }
            }
        }
    }
}
