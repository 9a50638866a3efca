/*
 * Shows the activity's clear icon while the watched text is non-empty and hides it with GONE once
 * the text is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package app.events

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity

class ClearButtonWatcher(
    val activity: FriendSelectListActivity,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        with(activity) {
            binding.run {
                ivClear.apply {
                    visibility = if (s.toString().isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
