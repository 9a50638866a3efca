package search.ui

import android.content.Context
import android.content.Intent
import com.cyrerio.uni.business.search.SearchActivity

/**
 * Opens the search for users to add as friends (the search screen's type 2, as the chat list's
 * add-friend button opens it).
 */
fun goAddFriends(context: Context) {
    context.startActivity(Intent(context, SearchActivity::class.java).apply {
        putExtra("type", 2)
    })
}
