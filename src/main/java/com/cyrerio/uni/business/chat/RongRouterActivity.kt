/*
 * Router target for the path /chat/rong/router with any host and scheme. It opens a Rong private
 * conversation with the uid from the intent, then finishes itself so it does not remain open.
 */
package com.cyrerio.uni.business.chat

import android.os.Bundle
import android.view.LayoutInflater
import app.ui.binding.EmptyLayoutBinding2
import com.didi.drouter.annotation.Router
import com.cyrerio.compat.BaseCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation

@Router(host = ".*", scheme = ".*", path = "/chat/rong/router")
@AndroidEntryPoint
class RongRouterActivity : Hilt_RongRouterActivity<EmptyLayoutBinding2>() {

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        intent?.getStringExtra("uid")?.let {
            // A missing or blank uid opens nothing, but the activity still finishes.
            if (it.isNotBlank()) {
                val conversationType = Conversation.ConversationType.PRIVATE
                RouteUtils.routeToConversationActivity(
                    this, conversationType, it, Bundle.EMPTY
                )
            }
        }

        // Runs in every case, right after any route call, leaving at most the conversation screen
        // open.
        finish()

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): EmptyLayoutBinding2 {
        return EmptyLayoutBinding2.inflate(layoutInflater)
    }
}
